// Stand-in for Firebase Auth's generic-IdP sign-in state: the pending result (`a`) and the receiver state (`b`).
package com.google.firebase.auth.internal;

public class IdpFlowState {
    public final PendingResult a = new PendingResult();
    public final IdpReceiverState b = new IdpReceiverState();
}
