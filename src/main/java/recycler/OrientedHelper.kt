/*
 * Measures a LayoutHost's children along one axis: widths, left edges and left/right padding for
 * orientation 0, and heights, top edges and top/bottom padding for any other value.
 * getDefaultValue is the host's full size on that axis, getMaxValue subtracts the trailing
 * padding, and getCount is the usable span from min to max. Every other BaseHandler method throws
 * UnsupportedOperationException, so only the measuring calls may be used.
 */
package recycler

import android.view.View
import app.io.BaseHandler
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.MessageLite
import component.Event
import items.Item

// Sizes and offsets of host's children along x (orientation 0) or y (orientation 1).
class OrientedHelper(val host: LayoutHost, val orientation: Int) : BaseHandler() {
    /**
     * Uses measured size, so it is only meaningful after the host's measure pass.
     */
    override fun getSize(view: View): Int = if (orientation == 0) view.measuredWidth else view.measuredHeight

    override fun getOffset(view: View): Int = if (orientation == 0) view.left else view.top

    override fun getMinValue(): Int = if (orientation == 0) host.paddingLeft else host.paddingTop

    override fun getMaxValue(): Int = getDefaultValue() - if (orientation == 0) host.paddingRight else host.paddingBottom

    /**
     * With width 200 and x padding 5 and 11, max is 189 and count 189 - 5 = 184.
     */
    override fun getCount(): Int = getMaxValue() - getMinValue()

    override fun getDefaultValue(): Int = if (orientation == 0) host.width else host.height

    override fun accepts(item: Item): Boolean = throw UnsupportedOperationException()
    override fun canHandle(item: Item): Boolean = throw UnsupportedOperationException()
    override fun dispatch(event: Event) = throw UnsupportedOperationException()
    override fun getSetForScale(scale: Float): Set<*> = throw UnsupportedOperationException()
    override fun getTemplateName(): String = throw UnsupportedOperationException()
    override fun onAdd() = throw UnsupportedOperationException()
    override fun onRemove() = throw UnsupportedOperationException()
    override fun parseFrom(input: ByteString): MessageLite = throw UnsupportedOperationException()
    override fun reset() = throw UnsupportedOperationException()
    override fun transform(message: MessageLite): MessageLite = throw UnsupportedOperationException()
    override fun validate(message: MessageLite) = throw UnsupportedOperationException()
}
