// Stand-in for the result that Flutter's engine hands a method-call handler: it keeps the answer, which the
// start and the tests read as the Dart side would receive it.
package D2;

import Y2.p_2;

public class e_2 implements p_2 {
    public boolean answered;
    public boolean notImplemented;
    public Object answer;

    @Override
    public void a(Object result) {
        answered = true;
        answer = result;
    }

    @Override
    public void b() {
        answered = true;
        notImplemented = true;
    }
}
