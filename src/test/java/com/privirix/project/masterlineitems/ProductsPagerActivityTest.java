/*
 * Starts the products pager with two products and start position 1, both passed as intent extras,
 * then removes the products one by one through removeProduct. The adapter's count follows each
 * removal. When the last product goes, the activity finishes with RESULT_OK and a product-deleted
 * flag in its result intent.
 */
package com.privirix.project.masterlineitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.norvomex.models.BaseProduct;
import com.norvomex.models.Product;
import com.privirix.app.IvyShell;
import com.privirix.app.ProTestSupport;
import com.privirix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The product pager pages through products; removing the last one closes it as deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IvyShell.class)
public class ProductsPagerActivityTest {

    @Test
    public void pagesAndRemovesProducts() throws Exception {
        ProTestSupport.signedIn();
        ArrayList<BaseProduct> products = new ArrayList<>();
        products.add(new Product("1001", "Pendant lamp", "Brass", null, "120.0", null, true, null, null, null, null, null, null, null, null));
        products.add(new Product("1002", "Bistro chair", "Beech", null, "85.0", null, true, null, null, null, null, null, null, null, null));
        Intent intent = new Intent().putExtra("KEY_PAGED_ITEMS", products).putExtra("KEY_POSITION", 1);
        ProductsPagerActivity pager = Robolectric.buildActivity(ProductsPagerActivity.class, intent).setup().visible().get();
        // The adapter is set after startup, so the test waits for it before reading the count and
        // the current page.
        ProTestSupport.waitFor(() -> ((ViewPager) pager.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());

        // Removing the product at the current position drops the count from 2 to 1.
        pager.removeProduct(products.get(1));
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
        pager.removeProduct(products.get(0));
        // With no product left the pager finishes, and the shadow exposes the result code and
        // intent it set.
        assertTrue(pager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        assertTrue(shadowOf(pager).getResultIntent().getBooleanExtra("KEY_PRODUCT_DELETED", false));
    }
}
