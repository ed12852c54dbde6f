/*
 * Runs the theme personalization screen. onCreateView applies the theme background and day or
 * night colors. It then gives the contact group, three fabs and the validate button one
 * ThemeOptionClickListener with codes 0 to 4. updateMessageText uses AppUtils.hasCustomTheme to
 * choose between the code form and a message. sendCodeRequest posts a JSON body on the io
 * scheduler and passes the result and any error to MultiRoleTask and BroadcastTask on the main
 * thread. The gallery launcher registered in onCreate reports to OwnerAction. applyBackgroundImage
 * downsamples an image Uri to the ScrollView size, caches it and shows it as the background.
 */
package app.verses;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.api.ApiClient;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import app.api.ApiClientFactory;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import androidx.activity.result.contract.ActivityResultContracts;
import app.core.MultiRoleTask;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;
import androidx.core.widget.ImageViewCompat;
import app.util.AppUtils;
import app.work.BroadcastTask;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import android.widget.Toast;

public class PersonalizationFragment extends Fragment {

    public ScrollView scrollView;
    public Toolbar toolbar;
    public View rootView;
    public Button btnValidar;
    public TextView messageText;
    public EditText editText;
    /**
     * isRegistered lets onStart update the drawer once per built view, since onCreateView resets
     * it. isDayTheme is true only for the "day" read mode.
     */
    public boolean isRegistered, isDayTheme;
    public FragmentMenuCallback listener;
    public ApiClient apiService;
    /**
     * Cleared in onSaveInstanceState, which cancels pending work but keeps it usable, and disposed
     * in onDestroy, after which RxJava disposes any added subscription at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public FloatingActionButton fabRotate, fabDefault, fabGallery;
    /**
     * Registered in onCreate and launched only by openGalleryPicker.
     */
    public ActivityResultLauncher galleryLauncher;
    public static final int DEFAULT_INDEX = 0;
    public LinearLayout linearLayoutGroup;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_personalization, container, false);
        scrollView = rootView.findViewById(R.id.scrollViewPersonalizationFragment);
        toolbar = rootView.findViewById(R.id.toolbar);
        btnValidar = rootView.findViewById(R.id.btnValidar);
        messageText = rootView.findViewById(R.id.txtMensagem);
        editText = rootView.findViewById(R.id.editText);

        // Any read mode other than "day" falls into the dark branch.
        if (AppUtils.getReadMode().equals("day")) {
            isDayTheme = true;
        } else {
            isDayTheme = false;
        }
        Drawable backgroundDrawable = AppUtils.getThemeBackground(false);

        scrollView.setBackground(backgroundDrawable);

        isRegistered = false;

        View rootPersonalizacao = rootView;

        ImageView personalImageView = rootPersonalizacao.findViewById(R.id.imageView);
        TextView titleTextView = rootPersonalizacao.findViewById(R.id.textViewTitle);
        TextView contentTextView = rootPersonalizacao.findViewById(R.id.textViewContent);
        linearLayoutGroup = rootPersonalizacao.findViewById(R.id.linearLayoutGroup);

        fabRotate = rootPersonalizacao.findViewById(R.id.fabRotate);
        fabDefault = rootPersonalizacao.findViewById(R.id.fabDefault);
        fabGallery = rootPersonalizacao.findViewById(R.id.fabGallery);

        // Must run after linearLayoutGroup, editText, btnValidar and messageText are assigned,
        // because it changes the visibility of all four.
        updateMessageText();

        String fabColor;

        if (isDayTheme) {
            // The leading 66 in these ARGB strings is the alpha, about 40% opaque, so the
            // background shows through the panels.
            personalImageView.setBackgroundColor(android.graphics.Color.parseColor("#66fafafa"));
            titleTextView.setBackgroundColor(android.graphics.Color.parseColor("#66fafafa"));
            contentTextView.setBackgroundColor(android.graphics.Color.parseColor("#66fafafa"));
            linearLayoutGroup.setBackgroundColor(Color.parseColor("#66fafafa"));

            titleTextView.setTextColor(android.graphics.Color.BLACK);
            contentTextView.setTextColor(android.graphics.Color.BLACK);


            fabColor = "#9E151F";

            fabRotate.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(fabColor)));
            fabDefault.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(fabColor)));
            fabGallery.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(fabColor)));
        } else {

            personalImageView.setBackgroundColor(android.graphics.Color.parseColor("#663a3a3a"));
            titleTextView.setBackgroundColor(android.graphics.Color.parseColor("#663a3a3a"));
            contentTextView.setBackgroundColor(android.graphics.Color.parseColor("#663a3a3a"));
            linearLayoutGroup.setBackgroundColor(Color.parseColor("#663a3a3a"));

            titleTextView.setTextColor(Color.WHITE);
            contentTextView.setTextColor(Color.WHITE);

            fabColor = "#1c1c1c";

            fabRotate.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(fabColor)));
            fabDefault.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(fabColor)));
            fabGallery.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(fabColor)));
        }

        ImageViewCompat.setImageTintList(personalImageView, ColorStateList.valueOf(Color.parseColor("#72008e")));
        personalImageView.setImageResource(R.drawable.mail);
        titleTextView.setText(MyApplication.context.getString(R.string.email_message_header));
        // Two platform line separators leave one blank line between the two strings.
        contentTextView.setText(MyApplication.context.getString(R.string.personalization_text1) + System.getProperty("line.separator") + System.getProperty("line.separator") + MyApplication.context.getString(R.string.email));

        // One listener class serves all five controls, and the integer picks the action for each.
        linearLayoutGroup.setOnClickListener(new ThemeOptionClickListener(this, 0));

        fabRotate.setOnClickListener(new ThemeOptionClickListener(this, 1));

        fabDefault.setOnClickListener(new ThemeOptionClickListener(this, 2));

        fabGallery.setOnClickListener(new ThemeOptionClickListener(this, 3));

        btnValidar.setOnClickListener(new ThemeOptionClickListener(this, 4));

        return rootPersonalizacao;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // clear cancels in-flight requests and pending layout retries, while leaving the composite
        // usable if the fragment continues.
        disposables.clear();
    }

    public static void sendCodeRequest(PersonalizationFragment personalizationFragment, String codigo, String dataHoraAtual, String android_id) {
        // Creates a new API client on every call and stores it in the fragment. The JSON body
        // carries the code, the timestamp, a fixed integer version code, device data from
        // AppUtils.buildFeedbackEmail and the device id as token.
        personalizationFragment.apiService = ApiClientFactory.create();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("codigo", codigo);
        jsonObject.addProperty("dataHora", dataHoraAtual);
        Integer valueOf = 171;
        JsonElement jsonPrimitive = valueOf == null ? JsonNull.INSTANCE : new JsonPrimitive(valueOf);
        jsonObject.add("codigoVersaoApp", jsonPrimitive);
        jsonObject.addProperty("dadosDispositivo", AppUtils.buildFeedbackEmail());
        jsonObject.addProperty("token", android_id);
        MediaType mediaType = null;
        // If parsing throws, mediaType stays null and the request body is built with no content
        // type.
        try {
            mediaType = MediaType.parse("application/json");
        } catch (IllegalArgumentException ignored) {
        }
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        Observable source = personalizationFragment.apiService.validateCode(body).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Observable observable = source.observeOn(scheduler);
        // The first consumer gets each emitted response and the second gets any error; the
        // integers pick the role each task plays.
        Disposable observer = observable.subscribe(
                new MultiRoleTask(24, personalizationFragment),
                new BroadcastTask(27, personalizationFragment)
        );

        // Tracking the subscription lets onSaveInstanceState and onDestroy cancel a request still
        // in flight.
        personalizationFragment.disposables.add(observer);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!isRegistered) {
            isRegistered = true;
            MainActivity activity = (MainActivity) AppUtils.getActivityRef(this).get();
            // Assumes a live MainActivity host; a cleared reference or another activity type would
            // fail here.
            activity.updateDrawerSelection(this);
        }
    }

    public final void setFabsEnabled(boolean isEnabled) {
        // Toggles both enabled and clickable on all three fabs together, so they block or accept
        // taps as one group.
        fabRotate.setEnabled(isEnabled);
        fabDefault.setEnabled(isEnabled);
        fabGallery.setEnabled(isEnabled);
        fabRotate.setClickable(isEnabled);
        fabDefault.setClickable(isEnabled);
        fabGallery.setClickable(isEnabled);
    }

    public final void setFormEnabled(boolean isEnabled) {
        // Same pattern for the code field and the validate button.
        btnValidar.setEnabled(isEnabled);
        editText.setEnabled(isEnabled);
        btnValidar.setClickable(isEnabled);
        editText.setClickable(isEnabled);
    }

    public final void openGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        MainActivity activity = (MainActivity) AppUtils.getActivityRef(this).get();
        // Launching only when some activity can handle ACTION_PICK for images avoids
        // ActivityNotFoundException; without one, the call does nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            galleryLauncher.launch(intent);
        }
    }

    // Verifica se o texto contém alguma letra
    public static boolean containsLetter(String text) {
        // Character.isLetter accepts any Unicode letter, so "12a" is true, while "123-45" and the
        // empty string are false.
        for (char c : text.toCharArray()) {
            if (Character.isLetter(c)) {
                return true;
            }
        }
        return false;
    }

    public final void updateMessageText() {
        // hasCustomTheme is compared as the string "true"; any other value shows the form. In that
        // case the default message is set only when messageText is empty, so text already in it is
        // kept.
        if (AppUtils.hasCustomTheme.equals("true")) {
            linearLayoutGroup.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            btnValidar.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(MyApplication.context.getString(R.string.personalization_text10));
        } else {
            linearLayoutGroup.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            btnValidar.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.VISIBLE);

            if (messageText.getText() != null && messageText.getText().toString().length() == 0) {
                messageText.setText(MyApplication.context.getString(R.string.personalization_text6));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Disposes subscriptions and pending retries, then removes the menu provider in listener
        // from the still-reachable MainActivity.
        disposables.dispose();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(listener);
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so the launcher exists before the fragment starts; OwnerAction
        // with code 0 receives the picker result.
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OwnerAction(this, 0));
    }

    public final void applyBackgroundImage(Uri imageUri) {
        // Esperar o layout ser desenhado antes de aplicar a imagem
        if (scrollView.getWidth() == 0 || scrollView.getHeight() == 0) {
            // Polls every 50 ms on the main thread until the ScrollView has a size. Each retry
            // goes into disposables, so clear or dispose stops the loop.
            Disposable observer = Completable.timer(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(() -> applyBackgroundImage(imageUri));
            disposables.add(observer);
            return;
        }

        try {

            MainActivity activity = (MainActivity) AppUtils.getActivityRef(this).get();

            InputStream inputStream = activity.getContentResolver().openInputStream(imageUri);

            // 1. Ler as dimensões primeiro sem carregar a imagem
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating a bitmap, but
            // it consumes the stream, which is why the stream is opened again later.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);

            // 2. Definir tamanho alvo baseado no ScrollView
            int targetWidth = scrollView.getWidth();
            int targetHeight = scrollView.getHeight();

            // Reduzir pela metade a maior dimensão para otimizar o uso de memória.
            if (targetWidth > targetHeight) {
                // For a 1080 by 1920 ScrollView the target becomes 1080 wide and 960 high.
                targetWidth = targetWidth / 2;
            } else {
                targetHeight = targetHeight / 2;
            }

            // 3. Calcular inSampleSize
            int inSampleSize = 1;
            // Example: a 4000 by 3000 image with a 1080 by 960 target gives halves of 2000 and
            // 1500. At sample size 1 both halves are at or above the target, so the size becomes
            // 2. At 2 the height half is 750, below 960, so the loop stops and decoding yields
            // 2000 by 1500.
            if (options.outHeight > targetHeight || options.outWidth > targetWidth) {
                final int halfHeight = options.outHeight / 2;
                final int halfWidth = options.outWidth / 2;

                try {
                    while ((halfHeight / inSampleSize) >= targetHeight &&
                            (halfWidth / inSampleSize) >= targetWidth) {
                        inSampleSize *= 2;
                    }
                } catch (Exception e) {
                    inSampleSize = (targetHeight + targetWidth) * 2;
                }
            }


// 4. Carregar bitmap com tamanho otimizado
            options.inSampleSize = inSampleSize;
            // The second pass decodes real pixels at the computed sample size from a freshly
            // opened stream.
            options.inJustDecodeBounds = false;

            inputStream.close();

            inputStream = activity.getContentResolver().openInputStream(imageUri);
            Bitmap originalBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

// 5. Salvar e aplicar tema
            AppUtils.saveBitmapToCache(originalBitmap, "imagetheme.png");
            // The same file name is passed to setPersonalization, and getThemeBackground then
            // reloads it, so the three calls must agree on that name.
            AppUtils.setPersonalization("imagetheme.png");
            scrollView.setBackground(AppUtils.getThemeBackground(false));

        } catch (Exception e) {
            Context context = MyApplication.context;
            // Any failure in the block, such as a missing activity or an unreadable Uri, ends in
            // this toast; the literal 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, R.string.toast_gallery_image_selection_error, 1).show();
        }
    }
}
