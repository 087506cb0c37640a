package app.http;

import java.io.IOException;

import app.locale.LocaleProvider;

import uv.c0;
import uv.g0_2;
import uv.w_2;
import uv.x_2;

public final class ClientCredentialsInterceptor implements x_2
{
    @Override
    public final g0_2 a(final x_2.a_2 chain) throws IOException {
        final zv.f_2 realChain = (zv.f_2)chain;
        final c0 request = realChain.f;
        final w_2.a_2 urlBuilder = request.b.h();
        final c0.a_2 requestBuilder = new c0.a_2(request);
        urlBuilder.d("client_id", "YOUR_CLIENT_ID");
        urlBuilder.d("client_secret", "YOUR_CLIENT_SECRET");
        requestBuilder.a("Accept-Language", LocaleProvider.getInstance().getLocale().getLanguage());
        requestBuilder.a = urlBuilder.e();
        return realChain.c(requestBuilder.b());
    }
}
