/*
 * Configures Glide for the whole app. registerComponents adds SVG decoding and sends URL loads
 * through an OkHttp client, and applyOptions sets cache sizes and a default decode format. These
 * settings apply to every image load made through Glide.
 */
package lokal.libraries.common.application;

import svg.decode.SvgDrawable;

import app.lazy.cache.AnalyticsLogger;

import util.Preconditions;

import http.OkHttpClient;

import app.telemetry.NetworkSamplingInterceptor;
import app.telemetry.RequestType;

import decoder.LegacyStreamDecoder;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

import pool.LruBitmapPool;

import cache.InternalCacheDiskCacheFactory;
import cache.LruResourceCache;

import resource.Downsampler;

import module.AppGlideModule;

import gif.GifOptions;

import request.RequestOptions;

import load.DecodeFormat;

public final class LokalAppGlideModule extends AppGlideModule
{
	@Override
	public final void registerComponents(Context context, Glide glide, Registry registry) {
		// Registers AnalyticsLogger for turning SvgDrawable into PictureDrawable, and appends
		// LegacyStreamDecoder to turn an InputStream into SvgDrawable under the name
		// "legacy_append".
		registry.register(SvgDrawable.class, PictureDrawable.class, new AnalyticsLogger())
				.append(new LegacyStreamDecoder(), InputStream.class, SvgDrawable.class, "legacy_append");

		// Images are loaded over OkHttp with an interceptor tagged for image requests
		OkHttpClient.Builder builder = new OkHttpClient.Builder();

		builder.addInterceptor(new NetworkSamplingInterceptor(context, RequestType.IMAGE));

		// The loader factory gets the client built above, so image requests pass through the
		// sampling interceptor.
		registry.append(new OkHttpUrlLoader.Factory(new OkHttpClient(builder)));
	}

	@Override
	public final void applyOptions(Context context, GlideBuilder builder) {
		// Sizes are in bytes: 30 * 1024 * 1024 = 31,457,280 for reusable bitmaps, 20 MiB for
		// decoded resources held in memory, and 50 MiB in the app's internal disk cache.
		builder.setBitmapPool(new LruBitmapPool(30 * 1024 * 1024))
				.setMemoryCache(new LruResourceCache(20 * 1024 * 1024))
				.setDiskCache(new InternalCacheDiskCacheFactory(context, 50 * 1024 * 1024));

		// Decode both bitmaps and GIFs as RGB_565 by default
		DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;
		Preconditions.checkNotNull(decodeFormat);
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, so transparent
		// images lose their transparency unless a request overrides this default.
		RequestOptions requestOptions = new RequestOptions()
												.set(Downsampler.DECODE_FORMAT, decodeFormat)
												.set(GifOptions.DECODE_FORMAT, decodeFormat);

		builder.setDefaultRequestOptions(requestOptions);
	}
}
