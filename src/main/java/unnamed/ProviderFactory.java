package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.facebook.CallbackManager;
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;
import com.google.firebase.auth.FirebaseAuth;
import com.galbelix.inapp.viewmodel.PurchaseViewModel;
import com.galbelix.view.activity.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.CharDirectionality;

/**
 * No-argument supplier whose result depends on type. Apart from the FirebaseAuth case, every call
 * builds a new object.
 */
public final class ProviderFactory implements Function0<Object> {
    public final int type;

    public ProviderFactory(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        switch (i) {
            case 0:
                // Returns the testing fake from the agesignals testing package, not a live
                // manager.
                return new FakeAgeSignalsManager();
            case 1:
                // The companion read only touches the class. The value is FirebaseAuth's default
                // instance, the same on every call.
                BaseActivity.Companion companion = BaseActivity.Companion;
                return FirebaseAuth.getInstance();
            case 2:
                BaseActivity.Companion companion2 = BaseActivity.Companion;
                // Each call makes a fresh CallbackManager, so callers must keep the one they
                // register callbacks with.
                return CallbackManager.Factory.create();
            case 4:
                PurchaseViewModel.Companion companion3 = PurchaseViewModel.Companion;
                // From type 4 on, each call returns a new empty MutableLiveData, never shared
                // between calls. The companion reads do not affect the result.
                return new MutableLiveData();
            case 5:
                PurchaseViewModel.Companion companion4 = PurchaseViewModel.Companion;
                return new MutableLiveData();
            case 6:
                PurchaseViewModel.Companion companion5 = PurchaseViewModel.Companion;
                return new MutableLiveData();
            case 7:
                PurchaseViewModel.Companion companion6 = PurchaseViewModel.Companion;
                return new MutableLiveData();
            case 8:
                PurchaseViewModel.Companion companion7 = PurchaseViewModel.Companion;
                return new MutableLiveData();
            case 9:
                PurchaseViewModel.Companion companion8 = PurchaseViewModel.Companion;
                return new MutableLiveData();
            case 10:
                PurchaseViewModel.Companion companion9 = PurchaseViewModel.Companion;
                return new MutableLiveData();
            case 11:
                PurchaseViewModel.Companion companion10 = PurchaseViewModel.Companion;
                return new MutableLiveData();
            case 12:
                PurchaseViewModel.Companion companion11 = PurchaseViewModel.Companion;
                return new MutableLiveData();
            case 13:
                PurchaseViewModel.Companion companion12 = PurchaseViewModel.Companion;
                return new MutableLiveData();
            case 14:
                PurchaseViewModel.Companion companion13 = PurchaseViewModel.Companion;
                return new MutableLiveData();
            case 15:
                return new MutableLiveData();
            case 16:
                return new MutableLiveData();
            case 17:
                return new MutableLiveData();
            case 18:
                return new MutableLiveData();
            case 19:
                return new MutableLiveData();
            case 20:
                return new MutableLiveData();
            case 21:
                return new MutableLiveData();
            // Every type above 21 also lands here.
            default:
                return new MutableLiveData();
        }
    }
}
