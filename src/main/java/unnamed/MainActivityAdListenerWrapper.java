package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.zenletra.floatingviewer.MainActivity;

public class MainActivityAdListenerWrapper extends AdListener {

    public final MainActivity activity;

    public MainActivityAdListenerWrapper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
    }

    /**
     * d() shows the ad view, a(int) hides it, and a() adds nothing beyond the superclass.
     */
    @Override
    public void d() {
        super.d();
        MainActivity.getAdView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int i) {
        super.a(i);
        MainActivity.getAdView(activity).setVisibility(View.GONE);
    }
}
