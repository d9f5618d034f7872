/*
 * Runs the login screen: on creation, a user already connected according to ServerManager goes
 * straight to HomeActivity; otherwise stored preferences are cleared and the form appears after a
 * blur animation. Logging in validates the fields and requests a token through ServerManager. On
 * success it stores the credentials and token, wiping the local database when the account differs
 * from the last one that logged in. On a network error, the same last-user check allows offline
 * entry with the previous token. A lost-password dialog sends a reset request through ApiClient,
 * and both flows share one loader dialog created in initUi.
 */
package com.drabelia.viteinscrit.activities;

import static com.drabelia.viteinscrit.constants.Constants.BLUR_DURATION_IN_MS;
import static com.drabelia.viteinscrit.constants.Constants.BLUR_RADIUS;
import static com.drabelia.viteinscrit.constants.Constants.BLUR_SAMPLING;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.drabelia.droidcandies.mz_ui.customfonts.MZEditText;
import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.api.ApiClient;
import com.drabelia.viteinscrit.managers.DataBaseManager;
import com.drabelia.viteinscrit.managers.ServerManager;
import com.drabelia.viteinscrit.managers.SharePreferencesManager;
import com.drabelia.viteinscrit.widgets.LoaderDialog;
import com.drabelia.viteinscrit.widgets.PasswordLostDialog;

import jp.wasabeef.blurry.Blurry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    // ===========================================================
    // Fields
    // ===========================================================

    protected MZEditText emailEditText;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set back to null when the
     * binding is released, so they are usable only between those points.
     */
    protected MZEditText passwordEditText;

    protected RelativeLayout blurLayout;

    protected RelativeLayout contentLayout;

    protected ScrollView scrollView;

    protected TextInputLayout passwordLayout;

    protected TextInputLayout emailLayout;

    /**
     * Created in initUi and reused for every request: the login and lost-password flows show it
     * before a call and dismiss it in each of their callbacks.
     */
    private AlertDialog loaderDialog;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_login );

        ButterKnife.bind( this );

        // A connected user skips the form; otherwise stored preferences are wiped and the blur
        // reveal starts before the form is used.
        if(ServerManager.userAlreadyConnected( LoginActivity.this ))
        {
            goToNextActivity();
        } else
        {
            SharePreferencesManager.clearAll( LoginActivity.this );

            blurEffect();
        }

        // initUi runs on both paths, so loaderDialog and the field listeners are set up even after
        // goToNextActivity has called finish.
        initUi();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void blurEffect()
    {
        // One way to compute Layout dynamicly (after initilisation)
        // if contentLayout is already visible, we don't need to compute again (useful when we come back to this Activity)
        if( contentLayout.getVisibility() != View.VISIBLE ) {
            // The blur waits for the first global layout because blurLayout has no size before
            // that; the listener removes itself at the end so later layout passes do not blur
            // again.
            blurLayout.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    // Blurry is a Library for Blurring view

                    Blurry.with( LoginActivity.this ) // Context
                          .radius( BLUR_RADIUS ) // radius
                          .sampling( BLUR_SAMPLING ) // downscale factor
                          .async() // blur off the main thread
                          .animate( BLUR_DURATION_IN_MS ) // duration
                          .onto( blurLayout ); // Layout to blur

                    // This line code is executing after Animation ends
                    new Handler().postDelayed( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Runs BLUR_DURATION_IN_MS after the blur starts, so the form appears
                            // as the animation ends; when the content is already visible this
                            // whole block is skipped.
                            contentLayout.setVisibility( View.VISIBLE );
                        }
                    }, BLUR_DURATION_IN_MS );

                    // We mustn't compute this code many times, so we have to removeView listener
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
                    {
                        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older
                        // releases only have the deprecated removeGlobalOnLayoutListener, which
                        // has the same effect.
                        blurLayout.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                    } else
                    {
                        //noinspection deprecation
                        blurLayout.getViewTreeObserver().removeGlobalOnLayoutListener( this );
                    }
                }
            } );
        }
    }

    /**
     * Handles the password field's keyboard action. Done and Go submit the form and return true so
     * the keyboard treats the action as handled. Any other action id returns false and leaves the
     * default behaviour in place.
     */
    public boolean onClickActionDonePasseword( int actionId )
    {
        if( (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) )
        {
            onClickLogin();
            return true;
        }

        return false;
    }

    public void onClickLostPassword()
    {
        // If we have to show LostPassword Dialog

        new PasswordLostDialog(this, new PasswordLostDialog.PasswordLostDialogListener() {
            @Override
            public void onPositiveBtnClick( String email ) {
                // The dialog hands back the typed email, and the request runs asynchronously; the
                // loader stays up until one of the two callbacks dismisses it.
                loaderDialog.show();

                ApiClient.getApiClient( LoginActivity.this )
                        .forgotPassword( email )
                        .enqueue( new Callback<Void>() {
                            @Override
                            public void onResponse( Call<Void> call, Response<Void> response ) {
                                loaderDialog.dismiss();

                                // isSuccessful is true only for HTTP 2xx codes, so a rejected
                                // email or a server error shows the error toast rather than the
                                // network one.
                                if( response.isSuccessful() )
                                {
                                    Toast.makeText( LoginActivity.this, R.string.widget_password_success, Toast.LENGTH_SHORT ).show();
                                } else {
                                    Toast.makeText( LoginActivity.this, R.string.widget_password_error, Toast.LENGTH_SHORT ).show();
                                }
                            }

                            @Override
                            public void onFailure( Call<Void> call, Throwable t ) {
                                // Reached when no HTTP response arrives at all, for example
                                // without connectivity.
                                loaderDialog.dismiss();

                                Toast.makeText( LoginActivity.this, R.string.activity_login_error_network, Toast.LENGTH_SHORT ).show();
                            }
                        });
            }

            @Override
            public void onNegativeBtnClick() {
            }
        }).show();
    }

    /**
     * Validates the form, then asks ServerManager for a token and routes the outcome through one
     * of three callbacks: success stores the session, a rejected login clears preferences, and a
     * network error allows offline entry only when the credentials match the last successful
     * login.
     */
    public void onClickLogin()
    {
        // Check the email format
        if( !TextUtils.isEmpty( emailEditText.getText() ) && !Patterns.EMAIL_ADDRESS.matcher( emailEditText.getText().toString() ).matches() )
        {
            // The format check applies only to a non-empty email: "abc" stops here with the email
            // error, while an empty email passes on to the required-field check below.
            Toast.makeText( LoginActivity.this, R.string.activity_login_error_email, Toast.LENGTH_SHORT ).show();
            return;
        }

        // Both fields are required
        if( TextUtils.isEmpty( emailEditText.getText() ) || TextUtils.isEmpty( passwordEditText.getText() ) )
        {
            Toast.makeText( LoginActivity.this, R.string.activity_login_error_empty_field, Toast.LENGTH_SHORT ).show();
            return;
        } else
        {
            loaderDialog.show();

            // Retrieve information from fields
            final String email = emailEditText.getText().toString();
            // Both values are captured as final locals because the callbacks below run later and
            // need exactly what was submitted.
            final String password = passwordEditText.getText().toString();

            ServerManager.generateTokenAction( this, email, password, true, new ServerManager.Listener() {

                @Override
                public void onGenerateTokenSuccess( String token )
                {
                    loaderDialog.dismiss();

                    // Save user datas
                    SharePreferencesManager.setUserName( LoginActivity.this, email );

                    // Save user datas
                    SharePreferencesManager.setPassword( LoginActivity.this, password );

                    // Save user datas
                    SharePreferencesManager.setToken( LoginActivity.this, token );

                    // Remove stored data when a different user logs in
                    if( !isLastUser( email, password ))
                    {
                        // isLastUser still sees the previous user's stored values here because the
                        // last-user values are overwritten only below; setting them before this
                        // check would make it always match, so the database would never be wiped
                        // on a change of user.
                        DataBaseManager.removeAllDatas();
                    }

                    // Save user datas
                    SharePreferencesManager.setLastUserName( LoginActivity.this, email );

                    // Save user datas
                    SharePreferencesManager.setLastPassword( LoginActivity.this, password );

                    // Save user datas
                    SharePreferencesManager.setLastToken( LoginActivity.this, token );

                    goToNextActivity();
                }

                @Override
                public void onGenerateTokenFailed()
                {
                    loaderDialog.dismiss();

                    Toast.makeText( LoginActivity.this, R.string.activity_login_error_login, Toast.LENGTH_SHORT ).show();

                    // After a rejected login, the values saved in preferences are cleared and the
                    // user stays on this screen.
                    SharePreferencesManager.clearAll( LoginActivity.this );
                }

                @Override
                public void onNetworkError()
                {
                    // Without a server reply the credentials cannot be checked, so entry is
                    // allowed only when they equal the last successful login, and that login's
                    // token becomes the current one.
                    loaderDialog.dismiss();

                    // If we have same login and password as last time, you can go to HomeActivity in Offline mode
                    if( isLastUser( email, password )) {
                        // Save user datas
                        SharePreferencesManager.setUserName( LoginActivity.this, email );

                        // Save user datas
                        SharePreferencesManager.setPassword( LoginActivity.this, password );

                        // Reuse the last token
                        SharePreferencesManager.setToken( LoginActivity.this, SharePreferencesManager.getLastToken( LoginActivity.this ));

                        goToNextActivity();

                    } else {
                        Toast.makeText( LoginActivity.this, R.string.activity_login_error_network, Toast.LENGTH_SHORT ).show();

                        // Credentials that differ from the last ones, or are empty, keep the user
                        // here, and the preferences are cleared.
                        SharePreferencesManager.clearAll( LoginActivity.this );
                    }
                }
            });
        }
    }

    /**
     * Builds the shared loader and wires the field listeners; onCreate calls it once before any
     * button can be used.
     */
    private void initUi()
    {
        this.loaderDialog = new LoaderDialog( this, R.style.CustomLoading );

        this.emailEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back only clears the field's focus, and returning false lets the key event
                // continue to its normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    emailEditText.clearFocus();
                }
                return false;
            }
        });

        this.emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Scrolls after every edit so the email input stays in view while typing.
                scrollView.smoothScrollTo(0, emailLayout.getBottom());
            }
        });

        this.passwordEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    passwordEditText.clearFocus();
                }
                return false;
            }
        });

        this.passwordEditText.addTextChangedListener(new TextWatcher()  {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same for the password input, scrolling to the bottom edge of its layout.
                scrollView.smoothScrollTo(0, passwordLayout.getBottom());
            }
        });
    }

    /**
     * Compares the given credentials with the last ones saved by a successful login. Empty input
     * is never a match, and a missing stored value makes equals return false.
     */
    private boolean isLastUser( String email, String password )
    {
        if( TextUtils.isEmpty( email ) || TextUtils.isEmpty( password ))
        {
            return false;
        }

        String lastUserName = SharePreferencesManager.getLastUserName( LoginActivity.this );

        String lastPassword = SharePreferencesManager.getLastPassword( LoginActivity.this );

        return email.equals( lastUserName ) && password.equals( lastPassword );
    }

    public void goToNextActivity()
    {
        // Finishing first takes the login screen off the back stack, so Back from HomeActivity
        // does not return to it.
        finish();

        startActivity( new Intent( this, HomeActivity.class ));
    }
}
