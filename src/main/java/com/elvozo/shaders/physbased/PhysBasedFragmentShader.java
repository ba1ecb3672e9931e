/*
 * Fragment shader for physically-based rendering. Per-material values (albedo, roughness,
 * metalness and texture flags) live in instance fields, while the lighting values are static and
 * shared by every instance. a(int) stores the result of a(paramInt, name) for each uniform name,
 * and c() passes those results as locations to GLES30 uniform calls with the current values.
 * a(int) has to run before c(), and setters only change fields, so their effect appears at the
 * next c().
 */
package com.elvozo.shaders.physbased;

import android.opengl.GLES30;

import com.elvozo.shaders.ShaderResources;

import org.c.f.c.c_2;
import org.c.m.h_2;

/**
 * This is the physically-based shader which is used to render objects.
 */
public class PhysBasedFragmentShader extends c_2 {

	static float spareFloatC = -1f;
	static float spareFloatB;
	static float spareFloatD;
	static float spareFloatE;

	// Shader uniform expose variables
	static float lightDirectionX;
	/**
	 * With X left at 0, the default light direction is (0, 1, 1). Because these fields are static,
	 * a setter call changes the lighting of every material at its next upload.
	 */
	static float lightDirectionY = 1f;
	static float lightDirectionZ = 1f;
	static float directionalLightIntensity = 0.2f;
	static float ambientLightIntensity = 0.3f;
	static float environmentLightingIntensity = 1.5f;
	static float globalTransparency = 1f;

	// Shader uniform internal variables
	float albedoRed;
	float albedoGreen;
	float albedoBlue;
	/**
	 * Alpha defaults to 1 while red, green and blue default to 0, so an untouched material uploads
	 * opaque black.
	 */
	float albedoAlpha = 1f;
	float roughness;
	float metalness;
	/**
	 * The texture flags hold only 0 or 1, set through toFloat. The default of 0 marks the texture
	 * as absent.
	 */
	float albedoTextureFlag;
	float normalTextureFlag;
	float metalnessTextureFlag;

	// Shader uniform locations
	int albedoColorLocation;
	int roughnessLocation;
	int metalnessLocation;
	int directionalLight1DirectionLocation;
	int directionalLight1IntensityLocation;
	int environmentLightingIntensityLocation;
	int ambientLightIntensityLocation;
	int hasAlbedoTextureLocation;
	int hasNormalTextureLocation;
	int hasMetalnessTextureLocation;
	int globalTransparencyLocation;

	// Shader sampler variable names
	public static String environmentMapName = "uEnvironmentMap";
	public static String albedoTextureName = "uAlbedoTexture";
	public static String normalTextureName = "uNormalTexture";
	public static String roughnessTextureName = "uRoughnessTexture";
	public static String metalnessTextureName = "uMetalnessTexture";

	/**
	 * R is set to false before a() runs, so a() runs last. a() fills O from h_2.a with the
	 * fragment shader id.
	 */
	public PhysBasedFragmentShader() {
		R = false;
		a();
	}

	@Override
	public void a() {
		O = h_2.a(ShaderResources.ShaderIds.phys_based_frag_shader);
	}

	@Override
	public void a(int paramInt) {
		super.a(paramInt);
		// Until this method runs, every location field holds its default of 0.
		albedoColorLocation = a(paramInt, "uAlbedoColor");
		roughnessLocation = a(paramInt, "uRoughness");
		metalnessLocation = a(paramInt, "uMetalness");
		directionalLight1DirectionLocation = a(paramInt, "uDirectionalLight1Direction");
		directionalLight1IntensityLocation = a(paramInt, "uDirectionalLight1Intensity");
		environmentLightingIntensityLocation = a(paramInt, "uEnvironmentLightingIntensity");
		ambientLightIntensityLocation = a(paramInt, "uAmbientLightIntensity");
		hasAlbedoTextureLocation = a(paramInt, "uHasAlbedoTexture");
		hasNormalTextureLocation = a(paramInt, "uHasNormalTexture");
		hasMetalnessTextureLocation = a(paramInt, "uHasMetalnessTexture");
		globalTransparencyLocation = a(paramInt, "uGlobalTransparency");
	}

	@Override
	public void c() {
		super.c();
		// glUniform calls write to the program currently in use, so the uploads in c() only land
		// while this shader's program is in use.
		GLES30.glUniform4f(albedoColorLocation, albedoRed, albedoGreen, albedoBlue, albedoAlpha);
		GLES30.glUniform1f(roughnessLocation, roughness);
		GLES30.glUniform1f(metalnessLocation, metalness);
		GLES30.glUniform1f(hasAlbedoTextureLocation, albedoTextureFlag);
		GLES30.glUniform1f(hasNormalTextureLocation, normalTextureFlag);
		GLES30.glUniform1f(hasMetalnessTextureLocation, metalnessTextureFlag);
		GLES30.glUniform3f(directionalLight1DirectionLocation, lightDirectionX, lightDirectionY, lightDirectionZ);
		GLES30.glUniform1f(directionalLight1IntensityLocation, directionalLightIntensity);
		GLES30.glUniform1f(environmentLightingIntensityLocation, environmentLightingIntensity);
		GLES30.glUniform1f(ambientLightIntensityLocation, ambientLightIntensity);
		GLES30.glUniform1f(globalTransparencyLocation, globalTransparency);

	}

	@Override
	public void b() {

	}

	/**
	 * The albedo values are stored as given, without the clamping that the light intensity setters
	 * apply.
	 */
	public void setAlbedoColor(float r, float g, float b, float a) {
		albedoRed = r;
		albedoGreen = g;
		albedoBlue = b;
		albedoAlpha = a;
	}

	public void setRoughness(float roughness) {
		this.roughness = roughness;
	}

	public void setMetalness(float metalness) {
		this.metalness = metalness;
	}

	/**
	 * The direction is stored as given, neither normalised nor clamped, and it is shared by all
	 * instances.
	 */
	public static void setDirectionalLightDirection(float x, float y, float z) {
		lightDirectionX = x;
		lightDirectionY = y;
		lightDirectionZ = z;
	}

	public static void setDirectionalLightIntensity(float intensity) {
		// Negative input is clamped to 0: for example, -0.5 becomes 0 and 0.2 stays 0.2. NaN stays
		// NaN, because Math.max returns NaN.
		directionalLightIntensity = Math.max(intensity, 0f);
	}

	public static void setEnvironmentLightingIntensity(float intensity) {
		environmentLightingIntensity = Math.max(intensity, 0f);
	}

	public static void setAmbientLightIntensity(float intensity) {
		ambientLightIntensity = Math.max(intensity, 0f);
	}

	// The shader has no roughness texture flag, so hasRoughnessTexture is not used
	public void setTextureFlags(boolean hasAlbedoTexture, boolean hasNormalTexture, boolean hasRoughnessTexture,
			boolean hasMetalnessTexture) {
		albedoTextureFlag = toFloat(hasAlbedoTexture);
		normalTextureFlag = toFloat(hasNormalTexture);
		metalnessTextureFlag = toFloat(hasMetalnessTexture);
	}

	/**
	 * true becomes 1 and false becomes 0, the values the flag uniforms receive in c().
	 */
	private float toFloat(boolean b) {
		return b ? 1f : 0f;
	}
}
