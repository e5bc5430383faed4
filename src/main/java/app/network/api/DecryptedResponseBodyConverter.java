/*
 * Turns a response body back into the declared type. It buffers the whole body, checks its length,
 * decompresses it with ConfigDefaults and decrypts it with CryptTools. It then trims text after
 * the last closing brace and parses the rest with the Gson adapter, undoing
 * EncryptedRequestBodyConverter in reverse order. IOExceptions leave convert unwrapped through
 * sneakyThrow, so Retrofit reports them to the observer's onError.
 */
package app.network.api;

import app.proxy2.InstanceProvider;

import com.don.aescrypt.CryptTools;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import common.config.ConfigDefaults;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.Converter;

/*返回响应解密转换器*/
public class DecryptedResponseBodyConverter<T> implements Converter {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public DecryptedResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public Object convert(Object value) {
        try {
            ResponseBody body = (ResponseBody) value;
            long contentLength = body.contentLength();
            // The body is held in one byte array, whose size is an int, so a declared length over
            // Integer.MAX_VALUE is refused before reading.
            if (contentLength > Integer.MAX_VALUE) {
                throw new IOException("Cannot buffer entire body for content length: " + contentLength);
            }
            BufferedSource source = body.source();
            byte[] encrypStringByte;
            try {
                encrypStringByte = source.readByteArray();
            } finally {
                // Closing in finally releases the body even when reading fails.
                body.close();
            }

            // A length of -1 means none was declared, so the check is skipped; otherwise a short
            // or long read is an error.
            if (contentLength != -1 && contentLength != encrypStringByte.length) {
                throw new IOException("Content-Length ("
                        + contentLength
                        + ") and stream length ("
                        + encrypStringByte.length
                        + ") disagree");
            }
            // 先解压，再解密
            ByteArrayOutputStream byteArrOutputStream = null;
            ByteArrayInputStream byteArrInputStream = null;
            try {
                byteArrInputStream = new ByteArrayInputStream(encrypStringByte);
                byteArrOutputStream = new ByteArrayOutputStream();
                ConfigDefaults.decompress(byteArrInputStream, byteArrOutputStream);
                encrypStringByte = byteArrOutputStream.toByteArray();
                byteArrOutputStream.flush();
            } catch (Exception e) {
                InstanceProvider.getInstance().e("AppLog","解压异常，{ " + encrypStringByte.toString() + "}");
            } finally {
                try {
                    if (byteArrOutputStream != null) {
                        byteArrOutputStream.close();
                    }
                    if (byteArrInputStream != null) {
                        byteArrInputStream.close();
                    }
                } catch (Exception ex) {
                    InstanceProvider.getInstance().d("AppLog","decompress Exception:" + ex.getMessage());
                }
            }

            String json;
            byte[] decrypByte = null;
            try {
                decrypByte = CryptTools.decrypt(encrypStringByte);
            } catch (Exception e) {
                e.printStackTrace();
                // Wrapping keeps the cause, so onError shows the decrypt failure message.
                throw new IOException("decrypt failed: " + e.getMessage(), e);
            }
            // Decodes with the platform default charset.
            json = new String(decrypByte);
            InstanceProvider.getInstance().d("AppLog","response: " + json);
            // 去掉最后一个 } 之后的内容
            json = json.substring(0, json.lastIndexOf("}") + 1);
            // After the trim, {"code":200}xx becomes {"code":200}; text with no brace becomes
            // empty because lastIndexOf returns -1.
            Reader reader = new StringReader(json);
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                // Gson parse errors are unchecked and pass through without sneakyThrow.
                return adapter.read(jsonReader);
            } finally {
                reader.close();
                jsonReader.close();
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // 将受检异常原样抛出，接口方法未声明 throws
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased, so the original checked exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (E) thrown;
    }
}
