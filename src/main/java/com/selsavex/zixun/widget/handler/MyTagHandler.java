/*
 * Html.TagHandler that turns text wrapped in a case-insensitive "msg" tag into a colored clickable
 * span with no underline. Html calls handleTag at the opening tag, where the current output length
 * is stored in sIndex. It calls it again at the closing tag, where a span is set from that stored
 * offset to the new length. The start offset is kept in one shared field, so each opening tag has
 * to be closed before the next one opens.
 */
package com.selsavex.zixun.widget.handler;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qjzx.o2o.R;

import org.xml.sax.XMLReader;

public class MyTagHandler implements Html.TagHandler {

    private int sIndex = 0;
    private int eIndex = 0;
    private final Context mContext;

    public MyTagHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag,
                          Editable output, XMLReader xmlReader) {

        // Tag names are lowercased before comparing, so MSG and Msg match too; other tags get
        // nothing from this handler.
        if (tag.toLowerCase().equals("msg")) {
            if (opening) {
                sIndex = output.length();
            } else {
                eIndex = output.length();
                // Example: for "a<msg>bc</msg>", sIndex is 1 and eIndex is 3, so the span covers
                // "bc". EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
                output.setSpan(new MxgsaSpan(), sIndex, eIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
    }

    @NBSInstrumented
    private class MxgsaSpan extends ClickableSpan implements View.OnClickListener{
        @Override
        public void onClick(View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget, this);
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The color is read from resources on every draw, through the Context given to the
            // constructor. The super call has already applied link styling, so the underline it
            // adds is switched off here.
            ds.setColor(mContext.getResources().getColor(R.color.color_ee2d1b));
            ds.setUnderlineText(false);
        }
    }
}
