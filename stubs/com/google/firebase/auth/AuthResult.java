// Stand-in for com.google.firebase.auth.AuthResult: the result type of a sign-in task.
package com.google.firebase.auth;

public interface AuthResult {
}
