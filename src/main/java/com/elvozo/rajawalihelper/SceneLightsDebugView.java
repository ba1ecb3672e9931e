/*
 * Debug panel of six seek bars that tune PhysBasedFragmentShader lighting live and keep their
 * positions in app settings. For each bar, onFinishInflate attaches a listener and then restores
 * the saved progress, 0 when absent. The listener converts progress to a shader value, pushes it
 * through a static setter, stores the raw progress only for user changes, and shows the converted
 * value in the matching TextView. The three direction bars share toValue, and each one resends the
 * full x, y, z vector.
 */
package com.elvozo.rajawalihelper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.shaders.physbased.PhysBasedFragmentShader;

public class SceneLightsDebugView extends MyLinearLayout {

	private SeekBar ambiantIntensity;
	private SeekBar envIntensity;
	private SeekBar directional_x;
	private SeekBar directional_y;
	private SeekBar directional_z;
	private SeekBar directional_intensity;
	private TextView aiValue;
	private TextView eiValue;
	private TextView dxValue;
	private TextView dyValue;
	private TextView dzValue;
	private TextView diValue;

	public SceneLightsDebugView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ambiantIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Intensity is progress / 100, e.g. progress 75 gives 0.75.
				float value = ((float) progress / 100);
				PhysBasedFragmentShader.setAmbientLightIntensity(value);
				// Restores through setProgress report fromUser as false, so loading a saved value
				// does not write it back.
				if (fromUser) {
					BaseElvozoApplication.getInstance2().getSettings().putInteger("RAJ_AMBIEANT_INTENS", progress);
				}
				aiValue.setText("" + value);
			}
		});
		// The listener is attached first so this restore also pushes the saved value to the
		// shader; SeekBar only calls onProgressChanged when the progress actually changes, so a
		// saved value equal to the current one sends nothing.
		ambiantIntensity.setProgress(BaseElvozoApplication.getInstance2().getSettings().getInt("RAJ_AMBIEANT_INTENS", 0));
		envIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				float value = ((float) progress / 100);
				PhysBasedFragmentShader.setEnvironmentLightingIntensity(value);
				if (fromUser) {
					BaseElvozoApplication.getInstance2().getSettings().putInteger("RAJ_ENV_INTENS", progress);
				}
				eiValue.setText("" + value);
			}
		});
		envIntensity.setProgress(BaseElvozoApplication.getInstance2().getSettings().getInt("RAJ_ENV_INTENS", 0));
		directional_intensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				float value = ((float) progress / 100);
				// Any Throwable from the intensity setter is printed and swallowed, so the setting
				// and label are still updated.
				try {
					PhysBasedFragmentShader.setDirectionalLightIntensity(value);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (fromUser) {
					BaseElvozoApplication.getInstance2().getSettings().putInteger("RAJ_DIRECTIONAL_INTENS", progress);
				}
				diValue.setText("" + value);
			}
		});
		directional_intensity.setProgress(BaseElvozoApplication.getInstance2().getSettings().getInt("RAJ_DIRECTIONAL_INTENS", 0));
		directional_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// All three bars are read so the direction is always sent whole; during the
				// restores below, y and z still hold the progress they had before their own
				// restore.
				float x = toValue(directional_x);
				float y = toValue(directional_y);
				float z = toValue(directional_z);

				PhysBasedFragmentShader.setDirectionalLightDirection(x, y, z);
				if (fromUser) {
					// The raw progress is stored, not the converted x, because that is what
					// setProgress restores.
					BaseElvozoApplication.getInstance2().getSettings().putInteger("RAJ_DIRECTIONAL_X", progress);
				}
				dxValue.setText("" + x);
			}
		});
		directional_x.setProgress(BaseElvozoApplication.getInstance2().getSettings().getInt("RAJ_DIRECTIONAL_X", 0));
		directional_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				float x = toValue(directional_x);
				float y = toValue(directional_y);
				float z = toValue(directional_z);
				PhysBasedFragmentShader.setDirectionalLightDirection(x, y, z);
				if (fromUser) {
					BaseElvozoApplication.getInstance2().getSettings().putInteger("RAJ_DIRECTIONAL_Y", progress);
				}
				dyValue.setText("" + y);
			}
		});
		directional_y.setProgress(BaseElvozoApplication.getInstance2().getSettings().getInt("RAJ_DIRECTIONAL_Y", 0));
		directional_z.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				float x = toValue(directional_x);
				float y = toValue(directional_y);
				float z = toValue(directional_z);
				PhysBasedFragmentShader.setDirectionalLightDirection(x, y, z);
				if (fromUser) {
					BaseElvozoApplication.getInstance2().getSettings().putInteger("RAJ_DIRECTIONAL_Z", progress);
				}
				dzValue.setText("" + z);
			}
		});
		directional_z.setProgress(BaseElvozoApplication.getInstance2().getSettings().getInt("RAJ_DIRECTIONAL_Z", 0));
	}

	/**
	 * Centres the bar on zero and divides by 20: with max 100, progress 70 gives (70 - 50) / 20 =
	 * 1.0 and progress 0 gives -2.5.
	 */
	private float toValue(SeekBar sb) {
		return (sb.getProgress() - sb.getMax() / 2f) / 20f;
	}

}
