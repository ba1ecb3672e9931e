/*
 * Builds a simple vertical form in code, with fields for title, description and price plus a save
 * button. Save creates a Product from the raw text and inserts it through the repository, passing
 * the id of the optional KEY_PROJECT project. Only a success result sets RESULT_OK and closes the
 * screen.
 */
package com.privirix.product

import android.app.Activity
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.norvomex.framework.Resource
import com.norvomex.models.InsertProductParams
import com.norvomex.models.Product
import com.norvomex.models.Project
import com.privirix.app.R
import com.privirix.infra.repository.IvyRepository

/**
 * A new product: its title, description and price, saved to the catalogue (and to the project of
 * extra KEY_PROJECT, when there is one); the screen closes with RESULT_OK once saved.
 */
class ProductFormActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Safe cast, so a missing extra gives null and the insert then goes out with a null
        // project id.
        val project = intent.getSerializableExtra("KEY_PROJECT") as? Project
        val form = LinearLayout(this)
        form.orientation = LinearLayout.VERTICAL
        val title = EditText(this).apply { setHint(R.string.pro_product_title) }
        val description = EditText(this).apply { setHint(R.string.description) }
        val price = EditText(this).apply { setHint(R.string.pro_product_price) }
        val save = Button(this).apply { setText(R.string.save) }
        // The order in this list is the order of the fields on screen.
        listOf(title, description, price, save).forEach { form.addView(it) }
        setContentView(form)
        save.setOnClickListener {
            // The text is taken as typed. The price stays a string, and nothing here checks
            // whether any field is empty.
            val product = Product(title = title.text.toString(), description = description.text.toString(), price = price.text.toString())
            // Each tap starts a new insert with its own observer tied to this activity. Loading
            // and error results leave the form open so the user can try again.
            IvyRepository.insertProduct(InsertProductParams(product, project?.id)).observe(this, Observer {
                if (it is Resource.ResourceSuccess) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        }
    }
}
