/*
 * Dialog with signup, login and cancel buttons that reports the pressed button to one optional
 * listener. Each button closes the dialog unless the listener returns true, which keeps it open;
 * with no listener, every button simply dismisses it.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.telletix.locari.R

class SignupOrLoginDialog(context: Context) : ContainerDialog(context) {

    enum class SignupAction {
        SIGNUP, LOGIN, CANCEL
    }

    private val signupButton: Button by lazy { findViewById<Button>(R.id.signupButton)!! }
    private val loginButton: Button by lazy { findViewById<Button>(R.id.loginButton)!! }
    private val cancelButton: Button by lazy { findViewById<Button>(R.id.cancelButton)!! }

    /**
     * Returning true means the listener handled the click and the dialog should stay open.
     */
    private var clickListener: ((SignupAction) -> Boolean)? = null

    init {
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.dialog_signup_or_login, null)

        setContentView(dialogView)

        signupButton.setOnClickListener { handleSignup() }
        loginButton.setOnClickListener { handleLogin()}
        cancelButton.setOnClickListener { handleCancel() }
    }

    private fun handleSignup() {
        // A missing listener yields null rather than true, so the dialog is dismissed.
        if (clickListener?.invoke(SignupAction.SIGNUP) == true) return
        dismiss()
    }

    private fun handleLogin() {
        if (clickListener?.invoke(SignupAction.LOGIN) == true) return
        dismiss()
    }

    private fun handleCancel() {
        if (clickListener?.invoke(SignupAction.CANCEL) == true) return
        dismiss()
    }

    /**
     * Returns the dialog for chaining, and a later call replaces the earlier listener.
     */
    fun setClickListener(clickListener: (SignupAction) -> Boolean): SignupOrLoginDialog {
        this.clickListener = clickListener
        return this
    }
}
