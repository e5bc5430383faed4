package app.network.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import o.b0;
import o.e0;

import r.o_2;

public class CryptoConverterFactory extends r.d_2.a {
    public final Gson gson;

    public CryptoConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Accepts every type whatever its annotations, so each request body goes through Gson, then
     * encryption, then compression.
     */
    @Override public r.d_2<?, b0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, o_2 retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new EncryptedRequestBodyConverter<>(gson, adapter);
    }

    /**
     * Accepts every type, so each response is decompressed and decrypted before Gson parses it.
     */
    @Override public r.d_2<e0, ?> b(Type type, Annotation[] annotations, o_2 retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DecryptedResponseBodyConverter<>(gson, adapter);
    }
}
