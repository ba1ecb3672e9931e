package com.privirix.projectwizard.newclient

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.norvomex.framework.Resource
import com.privirix.app.R
import com.privirix.infra.repository.IvyRepository

/**
 * A new client: name, email, phone and address, saved through the API; the screen closes with
 * RESULT_OK and the client's name under the extra "41" (the request code it was opened with).
 */
class NewClientActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val form = LinearLayout(this)
        form.orientation = LinearLayout.VERTICAL
        val fields = listOf(R.string.pro_client_name, R.string.pro_login_email, R.string.pro_client_phone, R.string.pro_client_address)
            .map { hint -> EditText(this).apply { setHint(hint) } }
        fields.forEach { form.addView(it) }
        val save = Button(this).apply { setText(R.string.save) }
        form.addView(save)
        setContentView(form)
        save.setOnClickListener {
            val (name, email, phone, address) = fields.map { it.text.toString().trim() }
            IvyRepository.createClient(name, email, phone, address, "", "", "", null).observe(this, Observer {
                if (it is Resource.ResourceSuccess) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("41", name))
                    finish()
                }
            })
        }
    }
}
