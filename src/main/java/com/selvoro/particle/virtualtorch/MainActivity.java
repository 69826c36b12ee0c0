/*
 * Runs the torch screen around a status value that is unused, flame or smoke. onCreate builds the
 * GL view, the sound, the accelerometer, the voice listener, the ad and the orientation listener.
 * onStart fills the scene with layers and particle systems and resets the status to unused.
 * Touches cycle the status. A strong sideways accelerometer reading lights the torch, and a voice
 * limit turns a flame into smoke. setStatus then switches the sound, the glow, voice listening and
 * which particle systems emit. Orientation changes turn whichever particle system is active.
 */
package com.selvoro.particle.virtualtorch;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;

import com.selvoro.marketing.Ad;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.ccColor4B;

public class MainActivity extends Activity implements OnTouchListener, SensorEventListener {
	/**
	 * These statics are read by the layers: density is set in onCreate, and heightStart is set in
	 * onStart from the used-torch layer's full height.
	 */
	public static float density;
	public static float heightStart;	
	
	private OrientationEventListener orientationEventListener;
	private SensorManager sensorManager;
	private Ad ad;		
	private Sensor sensor;
	private Voice voice;
	/**
	 * The scene is created once per activity instance, filled in onStart and emptied in onStop, so
	 * every onStart rebuilds all of its children.
	 */
	private CCScene scene = CCScene.node();	
	private FlamelightLayer flamelightLayer;
	private StartParticleSystem startParticleSystem;	
	private FlameParticleSystem flameParticleSystem;	
	private SmokeParticleSystem smokeParticleSystem;
	private CCGLSurfaceView gLSurfaceView;
	
	// constants
	private final static float SENSOR_MIN_X_AXIS = 11;
	/**
	 * onTouch cycles these values as unused to flame to smoke to flame, and no path leads back to
	 * unused except onStart.
	 */
	private final static int STATUS_UNUSED = 0;
	private final static int STATUS_FLAME = 1;
	private final static int STATUS_SMOKE = 2;
		
	// status
	private int status;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.main);
		
		// density (pixel multiplier)
		density = getResources().getDisplayMetrics().density;
		
		// create opengl view
		gLSurfaceView = new CCGLSurfaceView(this);
		FrameLayout frameLayout = findViewById(R.id.FrameLayoutMain);
		frameLayout.setOnTouchListener(this);
		frameLayout.addView(gLSurfaceView, 0);
		
		// preload the sound
		SoundEngine.sharedEngine().preloadSound(this, R.raw.torch);
		
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		voice = new Voice ();
		voice.setOnVoiceListener(new Voice.OnVoiceListener() {	
			@Override
			public void OnLimitReached() {		
				// A voice limit is acted on only while burning; in the other statuses it is
				// ignored.
				if (status == STATUS_FLAME) setStatus(STATUS_SMOKE);
			}
		});
		
		// ad
		ad = new Ad(this, findViewById(R.id.LinearLayoutMainAd));
		orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_FASTEST) {
			@Override
			public void onOrientationChanged(int orientation) {
				// ignore unknown orientation
				if (orientation != ORIENTATION_UNKNOWN) {
					// The display rotation is added and the result is then wrapped; e.g. 300 with
					// ROTATION_90 gives 390, which becomes 30.
					switch (getWindowManager().getDefaultDisplay().getRotation()) {
					case Surface.ROTATION_90: orientation += 90; break;					
					case Surface.ROTATION_180: orientation += 180; break;
					case Surface.ROTATION_270: orientation += 270; break;					
					default: break;
				    }
					
					if (orientation >= 360) orientation = orientation - 360; 
					
					// set flame angle based on orientation
					switch (status) {
					// The particle angle is the orientation plus 90, so orientation 0 gives angle
					// 90 and orientation 270 gives 360.
					case STATUS_FLAME: flameParticleSystem.setAngle(orientation + 90); break;					
					case STATUS_SMOKE: smokeParticleSystem.setAngle(orientation + 90); break;
					default: break;
					}
				}				
			}
		};
		
		// create particles 
		// instantiated to fill max particles variable
		new Particles();

		// make volume controls media
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// keep the screen on
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	protected void onStart() {
		super.onStart();
		
		CCDirector.sharedDirector().attachInView(gLSurfaceView);
		CCDirector.sharedDirector().setDeviceOrientation(CCDirector.kCCDeviceOrientationPortrait);
		CCDirector.sharedDirector().setDisplayFPS(false);
		CCDirector.sharedDirector().setAnimationInterval(1/60f);
		CCDirector.sharedDirector().runWithScene(scene);	
		
		// Layers are added back to front, with the background, the glow and the used-torch image
		// first and the particle systems drawn over them.
		BackgroundLayer backgroundLayer = new BackgroundLayer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(backgroundLayer);	
		flamelightLayer = new FlamelightLayer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(flamelightLayer);
		TorchUsedLayer torchUsedLayer = new TorchUsedLayer(ccColor4B.ccc4(0, 0, 0, 0));		
		heightStart = torchUsedLayer.getFullHeight();
		scene.addChild(torchUsedLayer);
		
		// create particle
		startParticleSystem = StartParticleSystem.node();
		scene.addChild(startParticleSystem);
		flameParticleSystem = FlameParticleSystem.node();
		scene.addChild(flameParticleSystem);
		smokeParticleSystem = SmokeParticleSystem.node();
		scene.addChild(smokeParticleSystem);
		// heightStart is only known after the used-torch layer is built, after the glow layer's
		// constructor has already read it, so this call hands the current value to the glow and to
		// every particle system.
		setHeight (heightStart);
		
		// Starting as unused stops all three particle systems and plays no sound.
		setStatus(STATUS_UNUSED);
        
        ad.start(0);
        
        if (orientationEventListener.canDetectOrientation()) {
        	orientationEventListener.enable();
        }
	}
	
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();		
		// The accelerometer is registered only while the activity is resumed; onPause unregisters
		// it.
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		// onPause stopped these; a flame that still burns gets them back.
		if (status == STATUS_FLAME) {
			SoundEngine.sharedEngine().resumeSound();
			voice.listen();
		}
		ad.resume();
	}
	
	/**
	 * Sound, voice and animation are paused whatever the status is; onResume brings sound and
	 * voice back only for a flame.
	 */
	protected void onPause() {
		super.onPause();
		
		sensorManager.unregisterListener(this);
		CCDirector.sharedDirector().pause();
		SoundEngine.sharedEngine().pauseSound();
		voice.stop();	
		ad.pause();
	}
	
	protected void onStop() {
		super.onStop();		
	
		// Children are removed here, so the following onStart must add new layers and particle
		// systems.
		scene.removeAllChildren(true);		
		orientationEventListener.disable();		
		CCDirector.sharedDirector().end();
		ad.stop();
	}	
	
	protected void onDestroy() {
		super.onDestroy();
		voice.release();
		ad.destroy(false);
	} 
	
	private void setStatus(int status) {
		// The field is stored before the switch because setParticle reads it. The unused status
		// changes no sound or glow.
		this.status = status;
		
		switch (status) {
		case STATUS_FLAME:				
			SoundEngine.sharedEngine().playSound(this, R.raw.torch, false);
			SoundEngine.sharedEngine().setSoundVolume(0.65f);
			flamelightLayer.start();
        	voice.listen();  
			break;
		case STATUS_SMOKE:
			voice.stop();
			SoundEngine.sharedEngine().pauseSound();			
			flamelightLayer.stop();
			break;		
		default: break;	
		}	
		
		setParticle();	
	}
	
	/**
	 * Every system is stopped first, then only the ones for the status are reset: start and flame
	 * for a flame, smoke for smoke, and none for unused.
	 */
	private void setParticle() {
		startParticleSystem.stopSystem();
		flameParticleSystem.stopSystem();
		smokeParticleSystem.stopSystem();
		
		switch (status) {
			case STATUS_FLAME: 
				startParticleSystem.resetSystem();
				flameParticleSystem.resetSystem();
				break;
			case STATUS_SMOKE: 
				smokeParticleSystem.resetSystem();
				break;
			default: break;
		}	
	}	
	
	private void setHeight (float height) {
    	flamelightLayer.setHeight(height);
    	startParticleSystem.setHeight(height);
    	flameParticleSystem.setHeight(height);
    	smokeParticleSystem.setHeight(height);
    }
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {		
		// Only the press counts, so one tap changes the status once.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (status) {
				case STATUS_UNUSED: setStatus(STATUS_FLAME); break;
				case STATUS_FLAME: setStatus(STATUS_SMOKE); break;
				case STATUS_SMOKE: setStatus(STATUS_FLAME); break;
				default: break;
			}				
		}
    	
		// Returning false leaves the touch unconsumed.
		return false;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Gravity alone gives at most about 9.81 on the x axis, so tilting the device can't pass
		// 11. A sideways swing or shake is needed, and it lights the torch only from unused or
		// smoke.
		if ((status == STATUS_UNUSED || status == STATUS_SMOKE) && 
				(event.values[0] > SENSOR_MIN_X_AXIS || event.values[0] < -SENSOR_MIN_X_AXIS)) setStatus(STATUS_FLAME);
	}
}
