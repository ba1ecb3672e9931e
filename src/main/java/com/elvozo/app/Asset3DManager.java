/*
 * Lazily creates one process-wide holder of three disk caches under the "assets_3d" folder of the
 * application data directory: textures, models and background assets. Model files are keyed by
 * model id and quality. Texture files are keyed by the lowercase MD5 hex of the URL with any query
 * string removed, so URLs that differ only in their query share one file. The paths come from
 * BaseElvozoApplication.getDataDir2, so the first getInstance call needs the application instance
 * to exist.
 */
package com.elvozo.app;

import com.elvozo.utils.DigestUtils;
import com.elvozo.utils.StringUtils;

import java.io.File;

/**
 * Manages the disk caches of 3D textures, models and background assets.
 **/
public class Asset3DManager {

	/**
	 * Passed to DiskFileCache for both the model cache and the background asset cache.
	 */
	private final static float ModelCacheSize = 10;
	private final static float TextureCacheSize = 30;
	private static Asset3DManager instance;
	private final DiskFileCache modelCache;
	private final DiskFileCache textureCache;
	private final DiskFileCache backgroundAssetCache;

	private Asset3DManager() {
		textureCache = new DiskFileCache(getTexturesDir(), TextureCacheSize);
		modelCache = new DiskFileCache(getModelsDir(), ModelCacheSize);
		backgroundAssetCache = new DiskFileCache(new File(getAssetsDir(), "backgroundAssets"), ModelCacheSize);
	}

	public static Asset3DManager getInstance() {
		if (instance == null) {
			synchronized (Asset3DManager.class) {
				// Checked again under the class lock, so threads that race on first use build only
				// one instance.
				if (instance == null) {
					instance = new Asset3DManager();
				}
			}
		}
		return instance;
	}

	private File getAssetsDir() {
		return new File(BaseElvozoApplication.getInstance2().getDataDir2(), "assets_3d");
	}

	private File getTexturesDir() {
		return new File(getAssetsDir(), "textures");
	}

	private File getModelsDir() {
		return new File(getAssetsDir(), "models");
	}

	public DiskFileCache getModelCache() {
		return modelCache;
	}

	public DiskFileCache getTextureCache() {
		return textureCache;
	}

	public DiskFileCache getBackgroundAssetCache() {
		return backgroundAssetCache;
	}

	public File getModelFile(String modelId, String qualityParam) {
		return getModelCache().getCacheFile(buildKey(modelId, qualityParam));
	}

	public String buildKey(String modelId, String qualityParam) {
		// Example: model "m7" with quality "hq" gives the key "m7_hq".
		return modelId + "_" + qualityParam;
	}

	public File getTextureFile(String url) {
		return getTextureCache().getCacheFile(getNormalizedName(url));
	}

	public String getNormalizedName(String url) {
		String hash = DigestUtils.md5Hex(stripQuery(url));
		// If DigestUtils returns null, this returns null as well.
		return hash != null ? hash.toLowerCase() : null;
	}

	public static String getNameFromUrl(String url) {
		// Takes the last path segment, then drops the query: "x/a.png?v=1" gives "a.png".
		return stripQuery(org.apache.commons.io.FilenameUtils.getName(url));
	}

	private static String stripQuery(String url) {
		if (StringUtils.isEmpty(url)) {
			return url;
		}
		// Only a '?' after the first character cuts the string: "a.png?v=2" gives "a.png", while
		// "?v=2" (index 0) is returned whole.
		return url.indexOf('?') > 0 ? url.substring(0, url.indexOf('?')) : url;
	}
}
