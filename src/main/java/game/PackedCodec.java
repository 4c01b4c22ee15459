/*
 * Builds a compact text record in a buffer and saves it under one preferences key, then reads it
 * back char by char. writeString clears the buffer, so it must come before writeInt and
 * writeBoolean calls. matches loads the stored text and rewinds, so it must precede readInt.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

class PackedCodec extends GameBase2
{
	private StringBuffer buffer;
	private String input;
	private int position;
	private Preferences output = null;

	public PackedCodec()
	{
		buffer = new StringBuffer(1024);
		output = Gdx.app.getPreferences("com.velnenia.mexicantrain");
	}

	public void writeString(String saveData)
	{
		buffer.setLength(0);
		for(int pos = 0; pos < saveData.length(); ++pos)
		{
			writeChar(saveData.charAt(pos));
		}
	}

	public boolean matches(String id)
	{
		input = output.getString("com.velnenia.mexicantrain", "XXXXXXX");
		position = 0;
		for(int pos = 0; pos < id.length(); ++pos)
		{
			char value = nextChar();
			if(value != id.charAt(pos)) return false;
		}

		return true;
	}

	public char nextChar()
	{
		// Past the end it yields '0', so readInt returns 0 from exhausted input.
		if(position >= input.length()) return '0';

		return input.charAt(position++);
	}

	public void flush()
	{
		String serialized = buffer.toString();
		Preferences store = output;

		store.putString("com.velnenia.mexicantrain", serialized);
		store.flush();
	}

	public void writeInt(int value)
	{

		// Values 0 to 79 fit in one char counted up from '0'.
		if(value >= 0 && value <= 'O')
		{
			writeChar((char)(48 + value));
			return;
		}
		else
		if(value < 0)
		{
			writeChar('!');
			writeInt(-value);
			return;
		}

		int temp = value;
		int digits = 0;

		// count the base-80 digits
		while(temp > 0)
		{
			temp /= 80;
			++digits;
		}

		// The prefix stores the digit count minus two, since one-digit values took the branch
		// above; 100 has two digits, so it is written as '#', then 20 and 1 low digit first,
		// giving "#D1".
		digits -= 2;

		writeChar((char)('#' + digits));
		while(value > 0)
		{
			writeInt(value % 80);
			value /= 80;
		}
	}

	public void writeBoolean(boolean flag)
	{
		if(flag) writeInt(1);
		else writeInt(0);
	}

	public int readInt()
	{
		int first = nextChar();

		// positive values from 0 to 79
		if(first >= '0')
		{
			return first - '0';
		}

		// negative values must be negated
		else
		if(first == '!')
		{
			return -readInt();
		}

		int len = 2 + (first - '#');
		int value = 0;
		int scale = 1;
		for(int pos = 0; pos < len; ++pos)
		{
			value += readInt() * scale;
			scale *= 80;
		}

		return value;
	}

	public boolean readBoolean()
	{
		return readInt() != 0;
	}

	public void writeChar(char value)
	{
		buffer.append(value);
	}
}
