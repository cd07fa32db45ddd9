package plus.sbs.OneTouch;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the method, URL and both listeners straight to the superclass. It also keeps the manager
 * that made it.
 */
class ParamsRequest extends b.b.a.a.l {
    final EpinListManager owner;


    ParamsRequest(EpinListManager epinListManager, int method, String str, b.b.a.s.b_2 listener, b.b.a.s.a_2 errorListener) {
        super(method, str, listener, errorListener);
        this.owner = epinListManager;
    }

    @Override
    protected Map<String, String> h() {
        return new HashMap<>();
    }
}
