/*
 * Shows and edits the signed-in user's profile screen: avatar, nickname, gender, verified name,
 * phone and consignee address. The data comes from a UserInfoEntity passed in the launching intent
 * under "mineInfo". onCreate copies the gender, nickname and avatar address into editable fields.
 * The sex dialog and the nickname screen result change those fields and call submitUserInfo, which
 * builds a profile update request and keeps it in pendingRequest. onSuccess matches the reply to
 * that request: on a good code it writes the edited fields back into userInfo and redraws;
 * otherwise it restores them from userInfo. Most methods first ask InstantFixClassMap for a
 * replacement and, when one is returned, hand the call to it and skip their own body.
 */
package cn.fenvonix.westore.ui.mine.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.dialog.FragmentPhoneDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.ApiRequestFactory;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.AuthEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.mine.ProfileEntity;
import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.models.profile.AvatarUploadTask;
import cn.fenvonix.westore.models.profile.UserProfileUpdateRequest;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.ListConsigneeAddressActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.net.URL;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own click listener for the back view and the editable rows, telling them apart by
 * view identity in onClick.
 */
public class MineInfoActivity extends UserAuthenticationActivity implements OnClickListener {

    public TextView titleView;

    public View backView;

    public SimpleDraweeView headImage;

    public TextView nicknameText;

    public TextView sexText;

    public ViewGroup setPhotoLayout;

    public ViewGroup setNickNameLayout;

    public ViewGroup setSexLayout;

    public TextView userIdText;

    public TextView phoneText;

    public TextView addressText;

    public RelativeLayout phoneDetailLayout;

    /**
     * Built on the first showSexDialog call and kept, so later calls reuse the same dialog and its
     * listeners.
     */
    public Dialog sexDialog;

    public RelativeLayout addressLayout;

    public RelativeLayout passwordLayout;
    /**
     * 性别
     */
    public int gender;
    /**
     * 头像地址
     */
    public String headImageUrl;
    /**
     * 昵称
     */
    public String mNickName;

    /**
     * The latest request from submitUserInfo. onSuccess compares the replying model to it by
     * reference, so replies to any other model never touch the edited fields.
     */
    public UserProfileUpdateRequest pendingRequest;

    public UpLoadImageEntity uploadImage;

    /**
     * Holds the last confirmed profile. The gender, mNickName and headImageUrl fields are restored
     * from it when an update is rejected.
     */
    public UserInfoEntity userInfo;

    /**
     * Request code checked in onActivityResult; an OK result reloads the whole userInfo from
     * ObjectCache and shows the new verified name.
     */
    public static final int REQUEST_IDENTITY = 1000;

    /**
     * Request code for the phone edit result; the new number is read from the "phone" extra.
     */
    public static final int REQUEST_PHONE_EDIT = 1021;

    /**
     * 修改昵称
     */
    public static final int REQUEST_NICKNAME = 1;

    /**
     * Extra key used both to send the current nickname to ChangeNicknameActivity and to read the
     * new one from its result.
     */
    public static final String NICKNAME_KEY = "nickname";

    public MineInfoActivity() {
        super();
        InstantFixClassMap.get(4904, 36056);
    }

    /**
     * Shows the avatar in headImage as a rounded image, passing image_user_head_default for both
     * drawable arguments. The address must first get through new URL: one without a protocol, such
     * as "img/a.png", throws, is logged, and nothing is loaded.
     */
    private void loadHeadImage(String avatarUrl) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36063);
        if (change != null) {
            change._access$dispatch(36063, this, avatarUrl);
            return;
        }
        try {
            // only load addresses that parse as a URL
            new URL(avatarUrl);
        } catch (Exception e) {
            // Returning here leaves headImage showing whatever it showed before.
            e.printStackTrace();
            return;
        }
        ImageEngine.getInstance().displayRoundedImage(
                avatarUrl, headImage, R.drawable.image_user_head_default, R.drawable.image_user_head_default);
    }

    /**
     * Finishes at once when no "mineInfo" entity was passed. Otherwise initView must run before
     * updateViews, because updateViews writes into the views and the progress dialog that initView
     * creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36057);
        if (change != null) {
            change._access$dispatch(36057, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        userInfo = (UserInfoEntity) getIntent().getSerializableExtra("mineInfo");
        if (userInfo == null) {
            finish();
            return;
        }
        isAuth();
        initView();
        // The edit fields start equal to the confirmed profile, so a rejected update can fall back
        // to these values.
        gender = userInfo.profile.gender;
        mNickName = userInfo.profile.nickname;
        headImageUrl = userInfo.profile.headimgurl;
        updateViews();
    }

    /**
     * Looks up the views and registers this activity as click listener for the back, photo,
     * nickname, sex, address and password rows. The head image, nickname text and sex text are
     * found inside their own row layouts. It also creates mTHProgressDialog, which submitUserInfo,
     * uploadAvatar, onSuccess and onFailure all use, so none of them may run before this.
     */
    private void initView() {
        IncrementalChange change = InstantFixClassMap.get(4904, 36058);
        if (change != null) {
            change._access$dispatch(36058, this);
            return;
        }
        titleView = ((TextView) findViewById(R.id.title));
        backView = findViewById(R.id.back);
        // INVISIBLE hides the right title button but keeps its space in the title bar, unlike
        // GONE.
        findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
        titleView.setText(R.string.mine_info);
        backView.setOnClickListener(this);

        userIdText = ((TextView) findViewById(R.id.user_id_title));

        setPhotoLayout = ((ViewGroup) findViewById(R.id.set_photo));
        headImage = ((SimpleDraweeView) setPhotoLayout.findViewById(R.id.head_image));

        setNickNameLayout = ((ViewGroup) findViewById(R.id.set_nick_name));
        nicknameText = ((TextView) setNickNameLayout.findViewById(R.id.nickname_text));

        setSexLayout = ((ViewGroup) findViewById(R.id.set_sex));
        sexText = ((TextView) setSexLayout.findViewById(R.id.sex_text));

        phoneText = ((TextView) findViewById(R.id.user_phone));

        setPhotoLayout.setOnClickListener(this);
        setNickNameLayout.setOnClickListener(this);
        setSexLayout.setOnClickListener(this);

        addressLayout = ((RelativeLayout) findViewById(R.id.rlt2));
        passwordLayout = ((RelativeLayout) findViewById(R.id.rlt3));
        addressLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);

        addressText = ((TextView) findViewById(R.id.user_address));

        phoneDetailLayout = ((RelativeLayout) findViewById(R.id.rltPhoneDetail));

        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.processing);

        findViewById(R.id.rltl).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4899, 36040);
            }

            @Override
            public void onClick(View view) {

            }
        });
        findViewById(R.id.rltPhoneDetail).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4900, 36044);
            }

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Opens a FragmentPhoneDialog sized 300 by 300 with its delete option hidden. A returned
     * bitmap is shown in the given view right away and then uploaded. The dialog is dismissed
     * whether or not a bitmap came back.
     */
    public void pickAvatar(final ImageView imageView) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36069);
        if (change != null) {
            change._access$dispatch(36069, this, imageView);
            return;
        }
        final FragmentPhoneDialog fragmentPhoneDialog = new FragmentPhoneDialog();
        fragmentPhoneDialog.setSize(300, 300);
        fragmentPhoneDialog.setDeleteVisible(false);
        fragmentPhoneDialog.setSuccessListener(new FragmentPhoneDialog.SuccessListener() {
            {
                InstantFixClassMap.get(4903, 36054);
            }

            @Override
            public void success(Bitmap bitmap) {
                IncrementalChange listenerChange = InstantFixClassMap.get(4903, 36055);
                if (listenerChange != null) {
                    listenerChange._access$dispatch(36055, this, bitmap);
                    return;
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    // Reaches the private uploadAvatar through the static uploadAvatarFor helper.
                    MineInfoActivity.uploadAvatarFor(MineInfoActivity.this, bitmap);
                }
                fragmentPhoneDialog.dismiss();
            }
        });
        fragmentPhoneDialog.show(getSupportFragmentManager(), FragmentPhoneDialog.class.getName());
    }

    /**
     * A null bitmap does nothing. Otherwise an AvatarUploadTask posts the bitmap to the assets
     * host plus "/upload/image" and the progress dialog is shown.
     */
    private void uploadAvatar(Bitmap bitmap) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36059);
        if (change != null) {
            change._access$dispatch(36059, this, bitmap);
            return;
        }
        if (bitmap != null) {
            new AvatarUploadTask(this, new Handler() {
                {
                    InstantFixClassMap.get(4901, 36048);
                }

                @Override
                public void handleMessage(Message message) {
                }
            }, ApiEndpoints.getAssetsHost() + "/upload/image", bitmap).execute(new String[0]);
            mTHProgressDialog.show();
        }
    }

    /**
     * Reads the platform and openid from shared preferences. The openid falls back to an empty
     * string and the platform to null, which is what the check below tests. A null platform only
     * shows a toast; the request is still built. The user id and gender are sent as strings, so
     * gender 2 becomes "2". The request is stored in pendingRequest so that onSuccess can
     * recognise its reply.
     */
    private void submitUserInfo() {
        IncrementalChange change = InstantFixClassMap.get(4904, 36060);
        if (change != null) {
            change._access$dispatch(36060, this);
            return;
        }
        String platform = mSharedPreferencesUtil.getString("platform", null);
        String openId = mSharedPreferencesUtil.getString("openid", "");
        if (platform == null) {
            ThToast.makeText(mContext, "平台ID为空", Toast.LENGTH_SHORT).show();
        }
        pendingRequest = ApiRequestFactory.buildProfileUpdateRequest(
                this, "" + mUserId, platform, mNickName,
                headImageUrl, gender + "", openId);
        mTHProgressDialog.show();
    }

    /**
     * Redraws every row from userInfo, but only when profile, member and identity are all present;
     * otherwise it leaves the views and the cache untouched. At the end it stores userInfo in
     * ObjectCache, where onActivityResult and onRestart read it back.
     */
    private void updateViews() {
        IncrementalChange change = InstantFixClassMap.get(4904, 36061);
        if (change != null) {
            change._access$dispatch(36061, this);
            return;
        }
        if ((userInfo != null) && (userInfo.profile != null) && (userInfo.member != null) && (userInfo.identity != null)) {

            // The password row shows only when the stored platform is exactly "1"; a missing,
            // empty or any other value hides it.
            String jsonConfiguration = mSharedPreferencesUtil.getString("platform", null);
            if (TextUtils.isEmpty(jsonConfiguration)) {
                passwordLayout.setVisibility(View.GONE);
            } else {
                if (jsonConfiguration.equals("1")) {
                    passwordLayout.setVisibility(View.VISIBLE);
                } else {
                    passwordLayout.setVisibility(View.GONE);
                }

            }

            ProfileEntity profile = userInfo.profile;
            MemberEntity member = userInfo.member;
            AuthEntity auth = userInfo.identity;
            ListConsigneeAddressEntity.ConsigneeAddressItem address = userInfo.address;

            // This local shadows the field of the same name. The screen always shows the confirmed
            // profile, not pending edits.
            String headImageUrl = profile.headimgurl;
            String nickName = profile.nickname;
            int sex = profile.gender;
            String phones = member.phone;

            if (address != null) {
                // The address parts are joined with no separator. For example, province "A", city
                // "B", area "C", street "D" and detail "5" display as "ABCD5".
                addressText.setText(address.getProvince() + address.getCity() + address.getArea() + address.getStreet() + address.getDetail_address());
            }

            // No verified name shows the verification prompt in red; a name shows in grey.
            if (TextUtils.isEmpty(auth.getName())) {
                userIdText.setTextColor(getResources().getColor(R.color.line_red));
                userIdText.setText(R.string.id_impl_verify_id);
            } else {
                userIdText.setTextColor(getResources().getColor(R.color.text_th_dip_grey));
                userIdText.setText(auth.getName());
            }

            if (!TextUtils.isEmpty(headImageUrl)) {
                loadHeadImage(headImageUrl);
            }

            // An empty nickname or phone leaves the text the view already had.
            if (!TextUtils.isEmpty(nickName)) {
                nicknameText.setText(nickName);
            }
            // Gender 1 maps to male and 2 to female; any other value, including 0, shows the
            // secret label. The sex dialog uses the same codes.
            if (1 == sex) {
                sexText.setText(R.string.sex_male);
            } else if (2 == sex) {
                sexText.setText(R.string.sex_female);
            } else {
                sexText.setText(R.string.secret);
            }
            if (!TextUtils.isEmpty(phones)) {
                phoneText.setText(phones);
            }
            ObjectCache.getInstance().put(mContext, userInfo);
        }

    }

    /**
     * Handles the three request codes; other codes only reach the superclass. A new nickname is
     * submitted at once and shows only after onSuccess confirms it. The identity result replaces
     * the whole userInfo with the cached copy but only refreshes the name row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36064);
        if (change != null) {
            change._access$dispatch(36064, this, new Integer(requestCode), new Integer(resultCode), resultIntent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (REQUEST_NICKNAME == requestCode) {
            if (RESULT_OK == resultCode) {
                mNickName = resultIntent.getStringExtra(NICKNAME_KEY);
                submitUserInfo();
            }
            return;
        } else if (requestCode == REQUEST_IDENTITY) {
            if (RESULT_OK == resultCode) {
                userInfo = ObjectCache.getInstance()
                        .get(mContext, UserInfoEntity.class);
                userIdText.setText(userInfo.identity.getName());
                userIdText.setTextColor(getResources().getColor(R.color.text_th_dip_grey));
            }
            return;
        } else if (requestCode == REQUEST_PHONE_EDIT) {
            if (resultCode == RESULT_OK) {
                MemberEntity member = userInfo.member;
                String phone = resultIntent.getStringExtra("phone");
                member.phone = phone;
                userInfo.member.phone = phone;
                // The phone is saved to the cache even when empty. In that case the old text stays
                // on screen.
                ObjectCache.getInstance().put(mContext, userInfo);
                if (!TextUtils.isEmpty(phone)) {
                    phoneText.setText(phone);
                }
            }
        }
    }

    /**
     * Picks the action by comparing the clicked view with the stored row views. The finally block
     * reports every click to the analytics aspect, including early returns and thrown errors. Any
     * Throwable is rethrown unchanged through rethrow$.
     */
    @Override
    public void onClick(View view) {
        try {
            IncrementalChange change = InstantFixClassMap.get(4904, 36065);
            if (change != null) {
                change._access$dispatch(36065, this, view);
                return;
            }
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                if (backView == view) {
                    // The back view returns the current userInfo under the same "mineInfo" key it
                    // arrived with, as an OK result.
                    if (userInfo != null) {
                        Intent intent = new Intent();
                        intent.putExtra("mineInfo", userInfo);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                    return;
                }
                if (setPhotoLayout == view) {
                    pickAvatar(headImage);
                    return;
                }
                if (setNickNameLayout == view) {
                    Intent intent = new Intent(this, ChangeNicknameActivity.class);
                    // Sends the confirmed nickname from the profile, not the pending mNickName.
                    intent.putExtra(NICKNAME_KEY, userInfo.profile.nickname);
                    startActivityForResult(intent, REQUEST_NICKNAME);
                    return;
                }
                if (setSexLayout == view) {
                    showSexDialog();
                    return;
                }
                if (addressLayout == view) {
                    startActivity(new Intent(this, ListConsigneeAddressActivity.class));
                    return;
                }
                if (passwordLayout == view) {
                    startActivity(new Intent(this, ChangePasswordActivity.class));
                    return;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Shows the gender picker as a full-width dialog anchored to the bottom, with a transparent
     * window background, that outside touches do not close. Views and listeners are set up only on
     * first creation; later calls just show the kept dialog.
     */
    private void showSexDialog() {
        IncrementalChange change = InstantFixClassMap.get(4904, 36066);
        if (change != null) {
            change._access$dispatch(36066, this);
            return;
        }
        if (sexDialog != null) {
            sexDialog.show();
            return;
        }
        sexDialog = new Dialog(this);
        sexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sexDialog.getWindow().setContentView(R.layout.dialog_choose_sex);

        WindowManager.LayoutParams wl = sexDialog.getWindow().getAttributes();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        sexDialog.getWindow().setAttributes(wl);
        sexDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sexDialog.setCanceledOnTouchOutside(false);
        sexDialog.show();

        final View sexMaleView = sexDialog.findViewById(R.id.sex_male);
        final View sexFemaleView = sexDialog.findViewById(R.id.sex_female);
        final View cancelView = sexDialog.findViewById(R.id.cancel);
        OnClickListener clickListener = new OnClickListener() {
            // Join-point descriptor for this listener's onClick. It is set in the instance
            // initializer through ajc$preClinit before any click can happen.
            private JoinPoint.StaticPart ajc$tjp_0;

            {
                ajc$preClinit();
                InstantFixClassMap.get(4902, 36050);
            }

            private void ajc$preClinit() {
                IncrementalChange listenerChange = InstantFixClassMap.get(4902, 36053);
                if (listenerChange != null) {
                    listenerChange._access$dispatch(36053);
                    return;
                }
                Factory factory = new Factory("MineInfoActivity.java", getClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.settings.MineInfoActivity$4", "android.view.View", "v", "", "void"), 470);
            }

            @Override
            public void onClick(View v) {
                try {
                    IncrementalChange listenerChange = InstantFixClassMap.get(4902, 36051);
                    if (listenerChange != null) {
                        listenerChange._access$dispatch(36051, this, v);
                        return;
                    }
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        // Choosing male stores 1 and choosing female stores 2, and either choice
                        // submits at once. Cancel changes nothing. The dialog is dismissed after
                        // every branch.
                        if (sexMaleView == v) {
                            MineInfoActivity.setGender(MineInfoActivity.this, 1);
                            MineInfoActivity.submitUserInfoFor(MineInfoActivity.this);
                        } else if (sexFemaleView == v) {
                            MineInfoActivity.setGender(MineInfoActivity.this, 2);
                            MineInfoActivity.submitUserInfoFor(MineInfoActivity.this);
                        } else if (cancelView == v) {

                        }
                        MineInfoActivity.getSexDialog(MineInfoActivity.this).dismiss();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }

            // The cast to T is unchecked and erased, so the original Throwable is thrown as-is. A
            // checked exception can therefore leave onClick without being wrapped or declared.
            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
        sexMaleView.setOnClickListener(clickListener);
        sexFemaleView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    /**
     * Hides the progress dialog if it is showing and passes the model and error to a new
     * ErrorHandler.
     */
    @Override
    public void onFailure(SecureModel model, VolleyError volleyError) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36068);
        if (change != null) {
            change._access$dispatch(36068, this, model, volleyError);
            return;
        }
        if (mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.handleError(this, model, volleyError);
    }

    /**
     * Example: profile.gender is 1 and the user picks female, so gender is 2. A reply with a code
     * other than SC_OK shows its message and resets gender to 1; the screen never showed 2,
     * because updateViews reads the profile. An OK reply copies 2 into the profile, redraws and
     * caches. Replies to any other model only show an error when their code is not OK.
     */
    @Override
    public void onSuccess(SecureModel model, Object response) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36067);
        if (change != null) {
            change._access$dispatch(36067, this, model, response);
            return;
        }

        if (mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        // The progress dialog is dismissed before this check, so a null model or response still
        // hides it.
        if (model == null || response == null) {
            return;
        }
        BaseEntity baseEntity = (BaseEntity) response;
        if (baseEntity.getCode() != BaseEntity.SC_OK) {
            ThToast.showError(this, baseEntity.getMessage());
            if (pendingRequest == model) {
                headImageUrl = userInfo.profile.headimgurl;
                mNickName = userInfo.profile.nickname;
                gender = userInfo.profile.gender;
            }
        } else if (pendingRequest == model) {
            userInfo.profile.headimgurl = headImageUrl;
            userInfo.profile.nickname = mNickName;
            userInfo.profile.gender = gender;
            updateViews();
        }
    }

    /**
     * Runs when the activity comes back to the front, such as after the address list. When a
     * ListConsigneeAddressEntity is cached, its selected item becomes userInfo.address; with none
     * selected, an empty item replaces the old address. The rows are then redrawn and userInfo is
     * cached again.
     */
    @Override
    public void onRestart() {
        IncrementalChange change = InstantFixClassMap.get(4904, 36062);
        if (change != null) {
            change._access$dispatch(36062, this);
            return;
        }
        super.onRestart();
        ListConsigneeAddressEntity addressEntity = ObjectCache.getInstance().get(mContext, ListConsigneeAddressEntity.class);
        if (addressEntity != null) {
            ListConsigneeAddressEntity.ConsigneeAddressItem address = addressEntity.getSelectItem();
            if (userInfo != null) {
                if (address == null) {
                    address = new ListConsigneeAddressEntity.ConsigneeAddressItem();
                }
                userInfo.address = address;
            }
            updateViews();
            ObjectCache.getInstance().put(mContext, userInfo);
        }
    }

    /**
     * Static join-point descriptor for onClick, built once in the static initializer and passed to
     * Factory.makeJP on every click.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    /**
     * Fills ajc$tjp_0 with the descriptor of this class's onClick(View), using a Factory created
     * for this class.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4904, 36082);
        if (change != null) {
            change._access$dispatch(36082);
            return;
        }
        Factory factory = new Factory("MineInfoActivity.java", MineInfoActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.settings.MineInfoActivity", "android.view.View", "v", "", "void"), 414);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the sex dialog listener set gender; it returns the value it assigned.
     */
    public static int setGender(MineInfoActivity activity, int value) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36078);
        if (change != null) {
            return ((Number) change._access$dispatch(36078, activity, new Integer(value))).intValue();
        }
        activity.gender = value;
        return value;
    }

    /**
     * Gives the sex dialog listener the dialog to dismiss; it is non-null there because
     * showSexDialog assigns it before wiring the listener.
     */
    public static Dialog getSexDialog(MineInfoActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36079);
        if (change != null) {
            return (Dialog) change._access$dispatch(36079, activity);
        }
        return activity.sexDialog;
    }

    /**
     * Lets the sex dialog listener start submitUserInfo after gender has been set.
     */
    public static void submitUserInfoFor(MineInfoActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36077);
        if (change != null) {
            change._access$dispatch(36077, activity);
            return;
        }
        activity.submitUserInfo();
    }

    /**
     * Lets the avatar picker callback reach the private uploadAvatar.
     */
    public static void uploadAvatarFor(MineInfoActivity activity, Bitmap bitmap) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36080);
        if (change != null) {
            change._access$dispatch(36080, activity, bitmap);
            return;
        }
        activity.uploadAvatar(bitmap);
    }

    public static String setHeadImageUrl(MineInfoActivity activity, String value) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36076);
        if (change != null) {
            return (String) change._access$dispatch(36076, activity, value);
        }
        activity.headImageUrl = value;
        return value;
    }

    public static UpLoadImageEntity getUploadImage(MineInfoActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36075);
        if (change != null) {
            return (UpLoadImageEntity) change._access$dispatch(36075, activity);
        }
        return activity.uploadImage;
    }

    public static UpLoadImageEntity setUploadImage(MineInfoActivity activity, UpLoadImageEntity value) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36074);
        if (change != null) {
            return (UpLoadImageEntity) change._access$dispatch(36074, activity, value);
        }
        activity.uploadImage = value;
        return value;
    }

    /**
     * Returns the loading dialog created in initView; it is not set up before initView has run.
     */
    public static LoadingDialog getProgressDialog(MineInfoActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36073);
        if (change != null) {
            return (LoadingDialog) change._access$dispatch(36073, activity);
        }
        return activity.mTHProgressDialog;
    }

    /**
     * Returns the profile entity, which stays null when onCreate received no "mineInfo" extra.
     */
    public static UserInfoEntity getUserInfo(MineInfoActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4904, 36072);
        if (change != null) {
            return (UserInfoEntity) change._access$dispatch(36072, activity);
        }
        return activity.userInfo;
    }
}
