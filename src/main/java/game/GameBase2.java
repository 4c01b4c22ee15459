/*
 * Base for game objects, giving each the shared Game context at construction plus store-opening
 * and random helpers.
 */
package game;

import com.badlogic.gdx.Gdx;

class GameBase2
{
	protected Game context = null;

	// constructor
	GameBase2()
	{
		context = Game.instance();
	}

	// open the corresponding store page for this app id
	public void openStoreListing(String id)
	{
		// useWebStore picks the browser page over the store app link.
		if(context.useWebStore)
		{
			String webPage = "http://play.google.com/store/apps/details?id=" + id;
			openAddress(webPage);
		}
		else
		{
			String storePage = "market://details?id=" + id;
			openAddress(storePage);
		}
	}

	public void logError(String text)
	{
	}

	// open the given address
	public void openAddress(String text)
	{
		Gdx.net.openURI(text);
	}

	public int randomInRange(int min, int max)
	{
		if(min >= max) return min;

		// The range is inclusive: randomInRange(0, 99) yields one of 100 values, and min >= max
		// returns min.
		return min + Math.abs(context.random.nextInt()) % (max - min + 1);
	}
}
