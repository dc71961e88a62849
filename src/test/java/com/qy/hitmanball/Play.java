package com.qy.hitmanball;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start: `mvn -q test-compile exec:exec@play` boots the game on Robolectric (the stand-in
 * device) and runs the actions typed or piped on standard input (see Device) until quit.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Play.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		Device device = new Device(System.out);
		device.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Maven does not pass on the end of piped input: quit ends the run.
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			device.run(line);
		}
		device.stop();
		System.out.println("end of input");
	}
}
