/*
 * Copies eleven views from the activity's layout into its fields by id. The bind method looks up
 * each required view through the finder and casts it to the type of the matching field, and unbind
 * sets the same eleven fields back to null. Each field written here must be declared with a
 * matching id and type in EditInfoActivity.
 */
package com.zt.station.features.editInfo;

import android.view.View;

import butterknife.ButterKnife;

import com.zt.station.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView and then cast with castView; the quoted text only
   * names the field in the failure raised when the id is absent from the layout or the view has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickNameEditText'");
    target.mNickNameEditText = finder.castView(view, R.id.nickname, "field 'mNickNameEditText'");
    view = finder.findRequiredView(source, R.id.inauguration_unit, "field 'mInaugurationUnitEditText'");
    target.mInaugurationUnitEditText = finder.castView(view, R.id.inauguration_unit, "field 'mInaugurationUnitEditText'");
    view = finder.findRequiredView(source, R.id.industry, "field 'mIndustryTextView'");
    target.mIndustryTextView = finder.castView(view, R.id.industry, "field 'mIndustryTextView'");
    view = finder.findRequiredView(source, R.id.position, "field 'mPositionTextView'");
    target.mPositionTextView = finder.castView(view, R.id.position, "field 'mPositionTextView'");
    view = finder.findRequiredView(source, R.id.signature, "field 'mSignatureEditText'");
    target.mSignatureEditText = finder.castView(view, R.id.signature, "field 'mSignatureEditText'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.phone, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, R.id.modify_head_portrait, "field 'mEditHeadPortrait'");
    target.mEditHeadPortrait = finder.castView(view, R.id.modify_head_portrait, "field 'mEditHeadPortrait'");
    view = finder.findRequiredView(source, R.id.sex, "field 'mSexTextView'");
    target.mSexTextView = finder.castView(view, R.id.sex, "field 'mSexTextView'");
    view = finder.findRequiredView(source, R.id.birth, "field 'mBirthTextView'");
    target.mBirthTextView = finder.castView(view, R.id.birth, "field 'mBirthTextView'");
    view = finder.findRequiredView(source, R.id.save_user_info, "field 'mFinishTextView'");
    target.mFinishTextView = finder.castView(view, R.id.save_user_info, "field 'mFinishTextView'");
    view = finder.findRequiredView(source, R.id.head, "field 'mHeadImageView'");
    target.mHeadImageView = finder.castView(view, R.id.head, "field 'mHeadImageView'");
  }

  /**
   * Nulls exactly the fields that bind assigns, so a field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.mNickNameEditText = null;
    target.mInaugurationUnitEditText = null;
    target.mIndustryTextView = null;
    target.mPositionTextView = null;
    target.mSignatureEditText = null;
    target.mPhoneTextView = null;
    target.mEditHeadPortrait = null;
    target.mSexTextView = null;
    target.mBirthTextView = null;
    target.mFinishTextView = null;
    target.mHeadImageView = null;
  }
}
