/*
 * Edits the user's name and returns it to the caller. The current name arrives in the "name" extra
 * and is shown in the text field. Save sends the text to the view model as the "name" field when
 * it is not empty. When the view model reports success, the field's text goes back in the result
 * intent under the same key and the screen closes.
 */
package com.renbedex.patient.family.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.commonlib.util.TestingUtils;
import com.renbedex.patient.family.viewmodel.profile.UpdateProfileViewModel;

@Route(path = "/Profile/Changename")
public class ChangeNameActivity extends BaseLiveDataActivity<UpdateProfileViewModel> implements TextWatcher {
    /**
     * The same key is used for the incoming name and for the result.
     */
    public static final String EXTRA_NAME = "name";

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_del)
    ImageView ivDel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watcher is registered before setText, so setting the initial name also reaches
        // afterTextChanged.
        etName.addTextChangedListener(this);
        String intentFullname = getIntent().getStringExtra(EXTRA_NAME);
        // A missing extra shows an empty field instead of passing null to setText.
        String fullname = intentFullname == null ? "" : intentFullname;
        etName.setText(fullname);
        mViewModel.getUpdateMutable().observe(this, this::updateSuccess);
    }

    @OnClick({R.id.ivBack, R.id.iv_del, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_del:
                // Clearing the text fires afterTextChanged, which shows the icon, so hiding it
                // must come after setText.
                etName.setText("");
                ivDel.setVisibility(View.GONE);
                break;
            case R.id.tvSave:
                // isNotEmpty receives the text and a message resource. A false result stops the
                // save.
                if (!TestingUtils.isNotEmpty(etName.getText().toString(), getString(com.torsavel.commonlib.R.string.id_5de0f31ee4b0c0c4f5a3895b))){
                    break;
                }
                // The reply comes back through the update LiveData observed in onCreate.
                mViewModel.updateProfile("name", etName.getText().toString());
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change, including one that empties the field, shows the icon. Only the delete button
        // hides it.
        if (s != null) ivDel.setVisibility(View.VISIBLE);
    }


    /**
     * Returns the field's current text, not a value from the server. The argument is ignored.
     */
    private void updateSuccess(Object o) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_NAME, etName.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int initContentView() {
        return R.layout.profile_activity_change_name;
    }


}
