/*
 * Picks a variant by placing the unique id plus test id in [0, 1) and walking cumulative weights;
 * without an id, the first variant.
 */
package com.elvozo.abtesting;

import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.DigestUtils;

public abstract class WeightedAbTest extends AbTest {

    public WeightedAbTest(String id, String name, Variant... variants) {
        super(id, name, variants);
    }

    @Override
    protected Variant chooseVariant() {
        Variant defaultVariant = getDefaultVariant();
        String userId = BaseApplication.getInstance().getUniqueId();
        if (userId == null) {
            return defaultVariant;
        }
        // position of this user in [0, 1) for this test, compared against the cumulative variant weights
        float hash = (float) (DigestUtils.positiveHash(userId + getId()) % 10000) / (float) 10000;
        float sum = 0;
        // Weights 0.5, 0.3, 0.2 and position 0.65: 0.65 < 0.5 fails, 0.65 < 0.8 holds, so the
        // second. Variants must be WeightedVariant.
        for (Variant v : variants.values()) {
            WeightedVariant wv = (WeightedVariant) v;
            if (hash < sum + wv.weight) {
                return wv;
            }
            sum += wv.weight;
        }
        return defaultVariant;
    }
}
