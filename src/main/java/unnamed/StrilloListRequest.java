/*
 * Content request whose endpoint depends on its type, compared ignoring case: locali and sezioni
 * each have their own URL, and every other type shares one.
 */
package unnamed;

import java.util.Hashtable;

public final class StrilloListRequest extends HttpContentLoader
{
	private String type;

	public StrilloListRequest(String type)
	{
		this.type = type;
	}

	/**
	 * Every non-null type passes at least one of the three checks, so the params always carry
	 * type.
	 */
	protected final void addParams(Hashtable ht)
	{
		if(!"locali".equalsIgnoreCase(this.type))
			ht.put("type", this.type);
		if(!"sezioni".equalsIgnoreCase(this.type))
			ht.put("type", this.type);
		if(!"Foto".equalsIgnoreCase(this.type))
			ht.put("type", this.type);
	}

	protected final String getUrl()
	{
		if("locali".equalsIgnoreCase(this.type))
		{
			return "http://proxy.example/NewsProxy/getStrilloListLocali.do";
		}
		else if("sezioni".equalsIgnoreCase(this.type))
		{
			return "http://proxy.example/NewsProxy/getStrilloListSezioni.do";
		}
		else if("Foto".equalsIgnoreCase(this.type))
		{
			return "http://proxy.example/NewsProxy/getStrilloList.do";
		}
		else
		{
			return "http://proxy.example/NewsProxy/getStrilloList.do";
		}
	}
}
