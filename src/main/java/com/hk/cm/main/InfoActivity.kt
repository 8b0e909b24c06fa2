package com.hk.cm.main

import android.os.Bundle
import android.view.MenuItem
import app.binding.ActivityInfoBinding
import app.settings.BaseActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hk.cm.R

class InfoActivity : BaseActivity() {

    private lateinit var binding: ActivityInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarInfo.setNavigationIcon(R.drawable.ic_back)
        setSupportActionBar(binding.toolbarInfo)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.infoWeb.loadUrl("file:///android_asset/info.html")

        // The info page is seen: storing the remote number clears the menu badge in MainActivity.
        prefs.edit().putLong("info_number", FirebaseRemoteConfig.getInstance().getLong("info_number")).apply()
        setResult(RESULT_OK)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
