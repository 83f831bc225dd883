package app.clicks

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.media3.ui.b_2
import io.branch.referral.validators.LinkingValidatorDialogRowItem
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton

/**
 * Click listener that runs one of several handlers, chosen by [kind], on [target].
 */
class DispatchingClickListener(
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            K_LVL_ROW -> {
                val row = target as LinkingValidatorDialogRowItem
                val builder = AlertDialog.Builder(row.i)
                builder.setMessage(row.c).setTitle(row.a.text)
                builder.create().show()
            }
            K_VC_VIEW -> com.swmansion.rnscreens.f_2.a(target as com.swmansion.rnscreens.f_2)
            K_PID_DISABLE -> {
                val holder = target as b_2.a_2
                val playerControlView = holder.`this$0$`
                val player = playerControlView.L0
                if (player != null && player.I(29)) {
                    val current = player.P()
                    player.A(current.a().d(1).m(1, false).b())
                    playerControlView.l.e[1] = playerControlView.resources.getString(2131886320)
                    playerControlView.q.dismiss()
                }
            }
            else -> {
                val cameraFragment = target as CameraPreviewActivity
                val galleryButton = view as GalleryButton
                val intent = Intent(android.content.Intent.ACTION_PICK)
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                intent.putExtra(android.content.Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
                try {
                    cameraFragment.startActivityForResult(intent, 1)
                    cameraFragment.w().c("CameraState.PHOTO_ROLL_OPEN", false)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(mj.h_2.b(), 2131886838, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        private const val K_LVL_ROW = 0
        private const val K_VC_VIEW = 1
        private const val K_PID_DISABLE = 2
    }
}
