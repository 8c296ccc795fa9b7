// Stand-in for Google sign-in's result-parsing helper: holds its logger (`tracer`).
package signin;

import diagnostics.Tracer;

public class SignInResultParser {
    public static final Tracer tracer = new Tracer("GoogleSignInCommon");
}
