/*
 * Runs ApiClient's Retrofit converters directly, with no network, to check the wire format in both
 * directions. A request is turned into JSON, encrypted and gzipped; the test undoes each step to
 * read the JSON back. Replies are built the same way and parsed into BaseResponse. The same class
 * also drives BaseResponseObserver for a non-200 code and a body shorter than its declared length.
 */
package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.don.aescrypt.CryptTools;
import com.google.gson.reflect.TypeToken;
import com.lorvezo.khp.beans.req.BaseRequestArgs;
import com.lorvezo.khp.beans.resp.BaseResponse;
import com.lorvezo.khp.beans.resp.LocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import common.config.ConfigDefaults;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;

/**
 * The wire format through the converters ApiClient's Retrofit picks: JSON, encrypt, gzip out and
 * back, the uncompressed fallback, JSON null read as "", a reply code other than 200, and a body
 * shorter than its length.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WireFormatTest {

    /**
     * Converter lookup needs an annotation array; an empty one selects the default converters.
     */
    private static final Annotation[] NONE = new Annotation[0];
    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Retrofit picks the converter
     * for BaseResponse of LocationModel.
     */
    private static final Type LOCATION = new TypeToken<BaseResponse<LocationModel>>() {}.getType();

    /**
     * A new client for each test instance; only its Retrofit converters are used.
     */
    private final ApiClient client = new ApiClient();

    @SuppressWarnings("unchecked")
    private BaseResponse<LocationModel> parse(ResponseBody body) throws IOException {
        Converter<ResponseBody, ?> converter = client.retrofit.responseBodyConverter(LOCATION, NONE);
        return (BaseResponse<LocationModel>) converter.convert(body);
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The same compress the app uses, so replies built here match what the converters expect.
        ConfigDefaults.compress(new ByteArrayInputStream(bytes), out);
        return out.toByteArray();
    }

    @Test
    public void requestIsJsonEncryptedThenGzippedAndReplyIsReadBack() throws Exception {
        Converter<BaseRequestArgs, RequestBody> out = client.retrofit.requestBodyConverter(BaseRequestArgs.class, NONE, NONE);
        BaseRequestArgs args = new BaseRequestArgs("com.lorvezo.khp", 43, "id", "", 35, "en", "", 1L, "", "us", true, 2L);
        Buffer sent = new Buffer();
        out.convert(args).writeTo(sent);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // The request pipeline reversed: gunzip first, then decrypt, to get the JSON text.
        ConfigDefaults.decompress(new ByteArrayInputStream(sent.readByteArray()), plain);
        String json = new String(CryptTools.decrypt(plain.toByteArray()), StandardCharsets.UTF_8);
        // Checks the field names and order at the start of the serialized arguments.
        assertTrue(json, json.startsWith("{\"kahoPkgName\":\"com.lorvezo.khp\",\"kahoAppVer\":43"));

        byte[] reply = "{\"code\":200,\"msg\":null,\"data\":{\"kahoIp\":\"10.0.0.7\",\"kahoCountryShortName\":\"GB\"}}"
                .getBytes(StandardCharsets.UTF_8);
        // A reply is built in the same order as a request, encrypt then gzip, and the converter
        // undoes both.
        BaseResponse<LocationModel> response = parse(ResponseBody.create(MediaType.parse("application/json"), gzip(CryptTools.encrypt(reply))));
        assertEquals(200, response.getCode());
        // The JSON null msg comes out as an empty string, not null.
        assertEquals("", response.getMsg());
        assertEquals("10.0.0.7", response.getData().getKahoIp());

        // A reply that is not gzip goes straight on to decryption.
        response = parse(ResponseBody.create(MediaType.parse("application/json"), CryptTools.encrypt(reply)));
        assertEquals("GB", response.getData().getKahoCountryShortName());
    }

    @Test
    public void replyWithAnotherCodeReachesOnError() throws Exception {
        byte[] reply = "{\"code\":500,\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
        BaseResponse<LocationModel> response = parse(ResponseBody.create(MediaType.parse("application/json"), gzip(CryptTools.encrypt(reply))));
        String[] error = {null};
        // onNext receives the parsed reply directly; any code other than 200 must go to onError
        // with the code in the message, and onSuccess fails the test.
        new BaseResponseObserver<BaseResponse<LocationModel>>(new BaseResponseObserver.Callback() {
            @Override
            public void onSuccess(BaseResponse json) {
                fail();
            }

            @Override
            public void onError(String errorMsg) {
                error[0] = errorMsg;
            }
        }).onNext(response);
        assertTrue(error[0], error[0].contains("500"));
    }

    @Test
    public void bodyShorterThanItsContentLengthFails() throws Exception {
        // Three bytes against a declared length of 10; OkHttp's full-body read throws an
        // IOException saying the two lengths disagree.
        Buffer source = new Buffer().write(new byte[]{1, 2, 3});
        try {
            parse(ResponseBody.create(MediaType.parse("application/json"), 10, source));
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("disagree"));
        }
    }
}
