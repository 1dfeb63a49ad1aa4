/*
 * Launch entry that turns the incoming intent's data URI into an in-app navigation and then closes
 * itself. onCreate calls only intentJump, which takes the target from the URI host and passes it
 * to SelvezoCardGroups.navigation. intentMainJump builds the target intent through JumpUtils
 * instead and picks a launch style depending on whether MainActivity is running.
 */
package com.selvezo.yunshangbingtuan.activity

import android.app.TaskStackBuilder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups
import com.selvezo.yunshangbingtuan.utils.JumpUtils
import com.selvezo.yunshangbingtuan.utils.ViewUtils

/**
 * 启动入口
 */
open class IntentParseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //跳转
        intentJump()
    }

    /**
     * scheme转跳转
     */
    fun intentJump() {
        val intent = intent
        val data = intent.data
        if (data != null) {
            val spURI = Uri.parse(data.toString())

            val scheme = spURI.scheme
            // A URI without a host finishes at once; the return skips the later finish().
            val spHost: String = spURI.host ?: run { finish(); return }
            val path = spURI.path
            val hostParts = spHost.split("&")
            if (hostParts.isNotEmpty()) {
                var url = hostParts[0]

                val i = url.indexOf("=");
                url = url.substring(i + 1);
                if (!url.startsWith("http") && !url.startsWith("app://")) {
                    url = "app://$url";
                }
                Log.i("JumpUtils", "scheme: startActivity")
                SelvezoCardGroups.navigation(url,"","LIST_VIDEO_STOP")
            }
        }

        // Also reached when data is null, so this path always closes the activity.
        finish()
    }


    /**
     * scheme转跳转
     */
    fun intentMainJump() {
        val intent = intent
        val data = intent.data
        if (data != null) {
            try {
                var jumpIntent =
                    JumpUtils.parseIntent(this, data.toString(), null);
                // A null result from JumpUtils ends the activity without navigating.
                if (jumpIntent == null) {
                    finish();
                    return;
                }
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                val spURI = Uri.parse(data.toString())

                val scheme = spURI.getScheme();
                val spHost = spURI.getHost();
                val path = spURI.getPath();
                val hostParts = spHost!!.split("&");
                // When MainActivity is alive, the target starts directly; otherwise
                // TaskStackBuilder first adds the parent activities declared for the target's
                // component, so Back leads through them.
                if (ViewUtils.isLaunchedActivity(this, MainActivity::class.java)) {
                    // 存活的情况再进行一次入页面然后出页面
                    Log.i("JumpUtils", "scheme: startActivity");
                    startActivity(jumpIntent);
                } else {
                    Log.i("JumpUtils", "scheme: TaskStackBuilder");
                    val builder = TaskStackBuilder.create(this)
                    builder.addParentStack(jumpIntent.component)
                    builder.addNextIntent(jumpIntent)
                    builder.startActivities()
                }

                finish()
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }
        }
    }

}
