// Stands in for the Play billing library's SkuDetailsResponseListener.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsResponseListener {

    void a(e_2 result, List<SkuDetails> details);
}
