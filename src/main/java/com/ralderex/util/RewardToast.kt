/*
 * Shows a centred, long-duration custom toast that asks the user to watch a full video for a cash
 * reward. The message is chosen by the code from CountryUtils.getCountryCode: Indonesian for ID,
 * Portuguese for BR, and English otherwise. The view is inflated from the toast_reward layout
 * using the context from App.Helper. Any exception raised while inflating or showing it is
 * swallowed, so a failure shows nothing.
 */
package com.ralderex.util

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.ralderex.App
import com.ralderex.R

object RewardToast {
    private val rewardTexts = mapOf(
        "US" to "Watch the full Video \n Claim your cash reward",
        "BR" to "Vejam o vídeo completo \n Reclamar sua recompensa em dinheiro",
        "ID" to "Lihat Video Lengkapnya \n Klaim hadiah tunai Anda"
    )

    fun show(){
        try {
            with(App.Helper){
                // The view is inflated with a null parent because a toast view has no container to
                // attach to.
                val view = LayoutInflater.from(context).inflate(R.layout.toast_reward,null)
                val rewardText = view.findViewById<TextView>(R.id.reward_text)
                val country = CountryUtils.getCountryCode()
                // Any other code, including an empty one, falls through to the US text.
                val text = when (country) {
                    "ID" -> {
                        rewardTexts["ID"]
                    }
                    "BR" -> {
                        rewardTexts["BR"]
                    }
                    else -> {
                        rewardTexts["US"]
                    }
                }
                rewardText.text = text
                val toast = Toast(context)
                toast.setGravity(Gravity.CENTER,0,0)
                toast.setDuration(Toast.LENGTH_LONG)
                toast.setView(view)
                toast.show()
            }
        } catch (e: Exception) {}
    }
}
