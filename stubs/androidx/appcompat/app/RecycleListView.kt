// Stand-in for appcompat's dialog list view, which appcompat nests in a class that can't be named.
package androidx.appcompat.app

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

class `AlertController$RecycleListView`(context: Context, attrs: AttributeSet?) : ListView(context, attrs)
