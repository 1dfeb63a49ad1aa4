/*
 * An EditText that stops the user from copying, cutting or sharing its text. It does this in two
 * places. The selection action-mode callback removes those items from the floating menu when the
 * menu is created. onTextContextMenuItem also refuses the same ids if they are triggered by any
 * other path.
 */
package com.selvezo.basemodule.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatEditText;

public class NoCopyCutShareEditText extends AppCompatEditText {

    public NoCopyCutShareEditText(Context context) {
        this(context, null);
    }

    public NoCopyCutShareEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default attribute keeps the standard EditText styling.
        this(context, attrs, R.attr.editTextStyle);
    }

    public NoCopyCutShareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors delegate here, so every construction path installs the
        // callback.
        setCustomActionModeCallback();
    }

    private void setCustomActionModeCallback() {
        super.setCustomSelectionActionModeCallback(new NoCopyCutShareAction());
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false reports the action as not handled, so copy or cut never reaches the
        // clipboard.
        if (id == android.R.id.copy || id == android.R.id.cut) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && id == android.R.id.shareText) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }

    private static class NoCopyCutShareAction implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            menu.removeItem(android.R.id.copy);
            menu.removeItem(android.R.id.cut);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                menu.removeItem(android.R.id.shareText);
            }
            // Returning true still starts the action mode, showing whatever items remain after the
            // removals.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Returning false leaves clicks on the remaining items to the default text handling.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }
}
