package game;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

class TextureCache extends GameBase2
{
	ArrayList entries = new ArrayList();

	private Texture tryLoad(String name)
	{
		Texture image = null;
		try
		{
			// Any load failure becomes null, so the caller can try the next resolution.
			image = new Texture(name);
			image.setFilter(
				Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear
				);

			return image;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	private int loadEntry(String fileName, float sx)
	{
		// setup the filenames
		int _len = fileName.length();
		String _name0 = fileName.substring(0, _len - 4);
		String _end = fileName.substring(_len - 3);

		// default values given to the image being loaded
		Texture image = null;
		float scale = 1.0f;

		// load from the hires image
		if(sx >= 2.8)
		{
			image = tryLoad(_name0 + "@3x." + _end);
			scale = 3.0f;
		}

		// check for high density, if not success
		if(image == null && sx >= 1.8)
		{
			image = tryLoad(_name0 + "@2x." + _end);
			scale = 2.0f;
		}

		// load the default resolution if no other texture works
		if(image == null)
		{
			image = tryLoad(fileName);
			scale = 1.0f;
		}

		// image has failed to load
		if(image == null) return -1;

		// create a new entry
		TextureEntry entry = new TextureEntry();
		// Keyed by the base name, whichever variant was loaded.
		entry.name = fileName;
		entry.image = image;
		entry.scale = scale;

		// add the entry to the list
		entries.add(entry);

		// return the index of the newly created entry
		return entries.size() - 1;
	}

	public int indexOf(String name, float ratio)
	{
		TextureEntry entry;
		int size = entries.size();
		for(int pos = 0; pos < size; ++pos)
		{
			entry = (TextureEntry)entries.get(pos);
			if(name.equals(entry.name)) return pos;
		}

		return loadEntry(name, ratio);
	}

	public TextureEntry getEntry(int pos)
	{
		// check for invalid array locations
		if(pos < 0) return null;
		if(pos >= entries.size()) return null;

		// return the valid entry
		return (TextureEntry)entries.get(pos);
	}
}
