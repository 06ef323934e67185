/*
 * Contract for a web session: an id, named attributes that can be read, listed, set and removed,
 * and invalidation of the whole session.
 */
package unnamed;

import java.util.Enumeration;

public abstract interface WebSession
{
  public abstract Object getAttribute(String paramString);
  
  public abstract Enumeration<String> getAttributeNames();
  
  public abstract String getId();
  
  public abstract void invalidate();
  
  public abstract void removeAttribute(String paramString);
  
  public abstract void setAttribute(String paramString, Object paramObject);
}
