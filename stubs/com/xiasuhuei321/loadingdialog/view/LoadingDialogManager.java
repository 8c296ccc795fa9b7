// Stand-in for the loading-dialog library's LoadingDialog (not served here), with the fields the
// activity fills in: a ring, b dialog, c layout, d text, e tick, f cross, g success text, h views,
// i intercept back, j result animation, k show time (ms), l style (1 = line), m line view, n close
// handler; o the shared style. d() shows it, refresh() closes it.
package H3;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiasuhuei321.loadingdialog.view.FinishDrawListener;
import com.xiasuhuei321.loadingdialog.view.LVCircularRing;
import com.xiasuhuei321.loadingdialog.view.LoadCircleView;
import com.xiasuhuei321.loadingdialog.view.RightDiaView;
import com.xiasuhuei321.loadingdialog.view.WrongDiaView;

import java.util.List;

public class e_2 implements FinishDrawListener {
    public static StyleManager o;
    public LVCircularRing a;
    public Dialog b;
    public LinearLayout c;
    public TextView d;
    public RightDiaView e;
    public WrongDiaView f;
    public String g;
    public List<View> h;
    public boolean i;
    public boolean j;
    public long k;
    public int l;
    public LoadCircleView m;
    public Handler n;

    public void d() {
        for (View view : h) {
            view.setVisibility(View.GONE);
        }
        View loading = l == 1 ? m : a;
        loading.setVisibility(View.VISIBLE);
        b.show();
    }

    public void refresh() {
        if (b != null && b.isShowing()) {
            b.dismiss();
        }
    }

    @Override
    public void onDrawFinished(View view) {
        if (n != null) {
            n.sendEmptyMessageDelayed(0, k);
        }
    }
}
