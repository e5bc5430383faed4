/*
 * Turns a request object into a request body. The Gson adapter writes it as JSON, the JSON is
 * encoded as UTF-8, encrypted with CryptTools and then compressed with ConfigDefaults, the reverse
 * of the steps DecryptedResponseBodyConverter takes on a response.
 */
package app.network.api;

import app.proxy2.InstanceProvider;

import com.don.aescrypt.CryptTools;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;

import common.config.ConfigDefaults;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/*请求体加密转换器*/
public class EncryptedRequestBodyConverter<T> implements Converter {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public final TypeAdapter<T> adapter;

    public EncryptedRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override public Object convert(Object value) {
        StringWriter writer = new StringWriter();
        try {
            adapter.write(new JsonWriter(writer), (T) value);
        } catch (IOException e) {
            // A StringWriter does no real I/O, so an IOException is treated as impossible and
            // raised as an AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
        String json = writer.toString();

        byte[] unEncByte = new byte[0];
        try {
            // Every Java platform must support UTF-8, so this lookup does not fail in practice.
            unEncByte = json.getBytes("utf-8");
        } catch (Exception e) {
            InstanceProvider.getInstance().d("AppLog", "MyRequestBodyConverter convert Exception:" + e.toString());
        }

        byte[] encrypStrByte = null;
        try {
            encrypStrByte = CryptTools.encrypt(unEncByte);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 加密后的数据再压缩
        ByteArrayOutputStream byteArrOutputStream = null;
        ByteArrayInputStream byteArrInputStream = null;
        byte[] result = null;
        try {
            byteArrInputStream = new ByteArrayInputStream(encrypStrByte);
            byteArrOutputStream = new ByteArrayOutputStream();
            ConfigDefaults.compress(byteArrInputStream, byteArrOutputStream);
            result = byteArrOutputStream.toByteArray();
            byteArrOutputStream.flush();
        } catch (Exception e) {
        } finally {
            try {
                byteArrOutputStream.close();
                byteArrInputStream.close();
            } catch (Exception e) {
            }
        }
        // The body carries the compressed ciphertext under a JSON media type, the same one the
        // header interceptor sets on every request.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result);
    }
}
