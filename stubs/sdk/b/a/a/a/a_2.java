// Stand-in for a start-up SDK that the splash starts and that is not served here; it does nothing.
package b.a.a.a;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
