package game;

import com.badlogic.gdx.utils.TimeUtils;

public class TimeSource extends GameBase2
{
	public double currentTimeSeconds()
	{
		// Millisecond count. The split below keeps the sub-second part exact before it becomes a
		// double.
		long deltaTime = TimeUtils.millis();

		// convert millis into seconds
		long seconds = deltaTime / 1000L;

		// the millis left over from the full seconds
		long millis = deltaTime - 1000L * seconds;

		// subtract the number of seconds that have elapsed
		// between UNIX epoch time and 1/1/2001
		seconds -= 978307200L;

		// also, subtract an additional 8 days
		seconds -= 8 * 24 * 60 * 60;

		// add the millis as a fractional value to the seconds
		double finalTime = seconds + millis * 0.001;

		// return the final math result as seconds
		return finalTime;
	}
}
