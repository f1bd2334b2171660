/*
 * A LinearLayout row that inflates its own binding and renders one connection method in one of
 * five visual states. setup must run before anything else, because it stores the lateinit
 * connectionMethod that every renderer reads. setup chooses the starting state from the flags it
 * gets. updateState records the state in currentState and then calls one private renderer, which
 * rewrites the title, subtitle, icon or progress bar, border and alpha. isDisconnected and
 * isConnecting report on currentState.
 */
package com.pelretra.isiclite.modules.connectby

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemConnectionMethodBinding
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod

class ConnectionMethodView : LinearLayout {

    /**
     * Both shorter constructors delegate down to the three-argument one, so the binding is
     * inflated whichever constructor is used.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // With attachToRoot true, the inflated layout becomes this view's children instead of
        // being returned detached.
        binding = ItemConnectionMethodBinding.inflate(
            LayoutInflater.from(getContext()), this, true
        )
    }

    /**
     * Assigned only in the three-argument constructor, which the other constructors reach through
     * delegation.
     */
    private val binding: ItemConnectionMethodBinding

    /**
     * Reading it before setup throws UninitializedPropertyAccessException, so updateState must not
     * be called before setup.
     */
    private lateinit var connectionMethod: ConnectionMethod
    /**
     * Null until the first updateState call; a plain assignment here changes the getters below but
     * not the display.
     */
    var currentState: ConnectionMethodState? = null
    /**
     * A failed attempt counts as disconnected; a null state counts as neither disconnected nor
     * connecting.
     */
    val isDisconnected: Boolean
        get() = currentState === ConnectionMethodState.DISCONNECTED ||
                currentState === ConnectionMethodState.CONNECTION_FAIL

    val isConnecting: Boolean
        get() = currentState === ConnectionMethodState.CONNECTING

    /**
     * The connected branch wins over the enabled flag. Example: isConnected=true,
     * isLastConnectionMethod=true, isMethodEnabled=false gives CONNECTED. With isConnected=true,
     * isLastConnectionMethod=false and isMethodEnabled=false, the result is CONNECTION_DISABLED.
     */
    fun setup(
        isConnected: Boolean,
        isMethodEnabled: Boolean,
        isLastConnectionMethod: Boolean,
        method: ConnectionMethod
    ) {
        connectionMethod = method
        if (isConnected && isLastConnectionMethod) {
            updateState(ConnectionMethodState.CONNECTED)
        } else if (!isMethodEnabled) {
            updateState(ConnectionMethodState.CONNECTION_DISABLED)
        } else {
            updateState(ConnectionMethodState.DISCONNECTED)
        }
    }

    /**
     * The state is stored before rendering, so the getters already match what the renderer draws.
     */
    fun updateState(connectionMethodState: ConnectionMethodState) {
        currentState = connectionMethodState
        // Exhaustive over the enum, so adding a state without a branch fails to compile.
        when (connectionMethodState) {
            ConnectionMethodState.CONNECTED -> {
                connectedState()
            }

            ConnectionMethodState.DISCONNECTED -> {
                disconnectedState()
            }

            ConnectionMethodState.CONNECTING -> {
                connectingState()
            }

            ConnectionMethodState.CONNECTION_FAIL -> {
                connectionFailState()
            }

            ConnectionMethodState.CONNECTION_DISABLED -> {
                connectionDisabledState()
            }
        }
    }

    /**
     * The renderers each set every visual property instead of relying on the previous state's
     * leftovers.
     */
    private fun connectedState() {
        binding.apply {
            connectionMethodTitle.text =
                context.getString(connectionMethod.getNameResource())
            connectionMethodSubTitle.text =
                context.getString(R.string.current_connection)
            // The progress bar is hidden in every state except connecting.
            connectionProgressBar.visibility = View.GONE
            connectionMethodIcon.apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_circle_success_24)
            }
            connectionMethodLayout.apply {
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.layout_green_border
                )
                // Resets the fade that the disabled state applies, in case this row was disabled
                // before.
                alpha = 1f
            }
        }
    }

    private fun disconnectedState() {
        binding.apply {
            connectionMethodTitle.text =
                context.getString(connectionMethod.getNameResource())
            connectionMethodSubTitle.text =
                context.getString(R.string.force_connection)
            connectionProgressBar.visibility = View.GONE
            connectionMethodIcon.apply {
                visibility = View.VISIBLE
                // Shows the method's own icon, whereas the connected and failed states use fixed
                // status icons.
                setImageResource(connectionMethod.getIconResource())
            }
            connectionMethodLayout.apply {
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.layout_border
                )
                alpha = 1f
            }
        }
    }

    private fun connectingState() {
        binding.apply {
            connectionMethodTitle.text =
                context.getString(connectionMethod.getNameResource())
            connectionMethodSubTitle.text =
                context.getString(R.string.connecting)
            // INVISIBLE, unlike GONE, keeps the icon's space while the progress bar is shown.
            connectionMethodIcon.visibility = View.INVISIBLE
            connectionProgressBar.visibility = View.VISIBLE
            connectionMethodLayout.apply {
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.layout_border
                )
                alpha = 1f
            }
        }
    }

    private fun connectionFailState() {
        binding.apply {
            // The only state whose title comes from the fail resource instead of the name
            // resource.
            connectionMethodTitle.text =
                context.getString(connectionMethod.getFailResource())
            connectionMethodSubTitle.text =
                context.getString(R.string.try_again)
            connectionProgressBar.visibility = View.GONE
            connectionMethodIcon.apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_circle_fail_24)
            }
            connectionMethodLayout.apply {
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.layout_red_border
                )
                alpha = 1f
            }
        }
    }

    private fun connectionDisabledState() {
        binding.apply {
            connectionMethodTitle.text =
                context.getString(connectionMethod.getNameResource())
            connectionMethodSubTitle.text =
                context.getString(R.string.unavailable_connection)
            connectionProgressBar.visibility = View.GONE
            connectionMethodIcon.apply {
                visibility = View.VISIBLE
                setImageResource(connectionMethod.getIconResource())
            }
            // Disabled methods are shown faded out
            connectionMethodLayout.apply {
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.layout_border
                )
                // Every other renderer sets alpha back to 1f, so leaving this state restores full
                // opacity.
                alpha = 0.4f
            }
        }
    }

    /**
     * Nested state set driving updateState; DISCONNECTED and CONNECTION_FAIL both satisfy
     * isDisconnected.
     */
    enum class ConnectionMethodState {
        CONNECTED,
        DISCONNECTED,
        CONNECTING,
        CONNECTION_FAIL,
        CONNECTION_DISABLED
    }
}
