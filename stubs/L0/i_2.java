// Stand-in for the Facebook SDK's callback manager (a sign-in service, not rebuilt here).
package L0;

public class i_2 {
}
