package com.selvoro.particle.virtualtorch;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class estimates the maximum number of particles that can be displayed by the
 * devices hardware.
 * 
 * This class is called in the MainActivity.onCreate method call, and then the 
 * static maxParticles field is accessed by the particle system classes.
 */
public class Particles {
	/**
	 * Used whenever cpuinfo cannot be read or parsed.
	 */
	private final static float MAX_PARTICLES_DEFAULT = 100;
	// maximum number of particles based on device hardware
	public static float maxParticles = MAX_PARTICLES_DEFAULT;
	// maximum number of particles allowed
	private final static float MAX_PARTICLES_MAX = 400;
	// minimum number of particles allowed
	private final static float MAX_PARTICLES_MIN = 65;
	private final static float MIPS_PARTICLES_FACTOR = 8;
	
	Particles () {
		maxParticles = getMaxParticles();
	}
	
	/**
	 * This method estimates how many particles a device can display by looking at
	 * its mips from /proc/cpuinfo. 
	 * @return maximum number of particles
	 */
	private int getMaxParticles () {
		int maxParticlesTemp;
		String result = "";
		
		try {
			// Any IOException leaves result empty, which returns the default.
			ProcessBuilder cmd = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo");
			Process process = cmd.start();
			// get data from process
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[1024];
			int read;
			
			while ((read = in.read(buffer)) != -1) {
				result = result + new String(buffer, 0, read);
			}
			
			in.close();
		// problem running process or reading from inputstream
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		if (!result.equals("")) {
			// remove newline and space characters
			// make lower case
			result = result.replaceAll("\n", "").replaceAll("\\s", "").toLowerCase(Locale.US);
			
			// check for mips entry, for example "bogomips:1131.72"
			Pattern pattern = Pattern.compile(".*mips:[0-9].*");
			Matcher matcher = pattern.matcher(result);
			
			if (matcher.matches()) {
				// drop everything up to the last mips entry
				result = result.replaceFirst("^.*mips:", "");

				// A value that is not digits and a decimal point falls back to the default.
				if (result.matches("\\d+\\..*")) {
					// keep only the digits before the decimal point
					result = result.substring(0, result.indexOf(".")).replaceAll("[^\\d]", "");
					
					if (!result.equals("")) {
						// e.g. 1131 / 8 = 141 particles, then clamped to the range 65 to 400.
						maxParticlesTemp = (int) (Integer.valueOf(result)/MIPS_PARTICLES_FACTOR);
						// ensure within bounds
						if (maxParticlesTemp < MAX_PARTICLES_MIN) {
							maxParticlesTemp = (int)MAX_PARTICLES_MIN;
						} else if (maxParticlesTemp > MAX_PARTICLES_MAX) {
							maxParticlesTemp = (int)MAX_PARTICLES_MAX;
						}
						
						return maxParticlesTemp;
					}
				}
			}
		}
		
		return (int) MAX_PARTICLES_DEFAULT;
	}
}
