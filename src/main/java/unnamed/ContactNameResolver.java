/*
 * Turns a phone number or service id into a display name. Three fixed ids map to string resources.
 * Other numbers are looked up in order: the static cache, an organization's real name, a member
 * whose mobile, office or home number matches, and device contacts tried in several number forms.
 * A name found by any of these lookups is cached. The fallback is the number with its country code
 * stripped, and release drops the helpers, the ContactManager instance and the cache.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.Orgnization;
import com.ralreno.oncon.data.db.ContactManager;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.data.db.OrgHelper;
import com.ralreno.yiwen_expert.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ContactNameResolver extends BaseManager {
    private MemberHelper memberHelper;
    private ContactManager contactManager;
    private OrgHelper orgHelper;
    /**
     * Static, so every instance reads and writes the same cache; it is created lazily and set to
     * null by release.
     */
    private static HashMap<String, String> nameCache;
    
    private static int maxCacheSize = 100;
    private static String messageCenterId = "800";
    public  static String assistantId = "901";
    
    public ContactNameResolver(Context context) {
        super(context);
    }

    public void init() {
        memberHelper = new MemberHelper(AccountData.getInstance().getUsername());
        // release clears the ContactManager instance obtained here.
        contactManager = ContactManager.instance(context);
        orgHelper = new OrgHelper(AccountData.getInstance().getUsername());
    }

    public void release() {
        memberHelper = null;
        contactManager = null;
        orgHelper = null;
        ContactManager.clearInstance();
        if (nameCache != null) {
            nameCache.clear();
        }
        // The cache is static, so release empties it for every instance, not just this one.
        nameCache = null;
    }

    public String getDisplayName(String mobile) {
        // A null or empty number returns "" with no lookup.
        return StringUtils2.isNullOrEmpty(mobile) ? "" : resolveName(mobile);
    }

    private String resolveName(String mobile) {
        // Default result, returned when nothing matches or when a lookup throws before a name is
        // found.
        String name = ChatMessageFormatter.stripCountryCode(mobile);
        
        try {
            // The fixed ids are checked before the cache and are never cached.
            if (messageCenterId.equals(mobile)) {
                name = context.getString(R.string.messageCenter_2);
            } else if ("gz_e6dfe079df62786d".equals(mobile)) {
                name = context.getString(R.string.feedback);
            } else if (assistantId.equals(mobile)) {
                name = context.getString(R.string.messageCenter_4);
            } else {
                if (nameCache == null) {
                    nameCache = new HashMap<String, String>();
                }
                
                // A cached entry wins over every lookup, so a changed name is not seen until
                // release clears the cache.
                if (nameCache.containsKey(mobile)) {
                	return nameCache.get(mobile);
                }
                
                Orgnization orgnization = orgHelper.findRealOrg(mobile);
                
                if (orgnization != null) {
                    name = orgnization.getReal_name();
                    cacheName(mobile, name);
                } else {
                    List<MemberData> members = memberHelper.mobileFindName(mobile, MyApplication.dbName);
                    
                    if (members != null && members.size() > 0) {
                        for (MemberData member : members) {
                            // Only exact string equality counts, and the first matching member
                            // wins.
                            if (mobile.equals(member.getMobile())
                                    || mobile.equals(member.getOffice())
                                    || mobile.equals(member.getHome())) {
                                name = member.getName();
                                cacheName(mobile, name);
                                return name;
                            }
                        }
                    }
                    
                    List<FriendData> contacts = contactManager.search(StringUtils2.normalizePhoneNumber(mobile));
                    
                    if (contacts != null && contacts.size() > 0) {
                        Iterator<FriendData> iterator = contacts.iterator();
                     
                        while (iterator.hasNext()) {
                        	FriendData contact = iterator.next();
                            String mobileAlt1;
                            
                            // replaceFirst drops the first occurrence of the national number; with
                            // "0086", "0086138…" becomes "138…", and with "00254", "00254712…"
                            // becomes "0712…" because a leading "0" is added back.
                            if ("00254".equals(AccountData.getInstance().getNationalNumber())) {
                            	mobileAlt1 = "0" + mobile.replaceFirst(AccountData.getInstance().getNationalNumber(), "");
                            } else {
                            	mobileAlt1 = mobile.replaceFirst(AccountData.getInstance().getNationalNumber(), "");
                            }
                            // A "00" prefix becomes "+", so "0086138…" is also compared as
                            // "+86138…".
                            String mobileIntl = mobile.startsWith("00") ? mobile.replaceFirst("00", "+") : mobile;
                            String mobileAlt2 = "0" + StringUtils2.normalizePhoneNumber(contact.getMobile());
                            // Any one of the four comparisons is enough; the first matching
                            // contact gives the name.
                            if (mobile.equals(contact.getMobile())
                                    || mobileAlt1.equals(contact.getMobile())
                                    || mobileAlt1.equals(mobileAlt2)
                                    || mobileIntl.equals(contact.getMobile())) {
                                name = contact.getContactName();
                                cacheName(mobile, name);
                                return name;
                            }
                        }
                    }
                    
                    // No match: the stripped number is returned but not cached, so the same
                    // lookups repeat on the next call.
                    return name;
                }
            }
        } catch (Exception e) {
            // Errors are only logged; the name returned is whatever was set before the failure.
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        return name;
    }

    /**
     * Creates the shared map on first use, so it works even before any resolve call.
     */
    private static void cacheName(String key, String value) {
        if (nameCache == null) {
            nameCache = new HashMap<String, String>();
        }
        if (nameCache.size() >= maxCacheSize) {
            nameCache.remove(Integer.valueOf(0));
        }
        nameCache.put(key, value);
    }

    /**
     * Same as isContactOrMember with the member search turned on.
     */
    public static boolean isInContacts(String mobile) {
    	return isContactOrMember(mobile, true);
    }

    /**
     * Checks device contacts first; when not found and issearch is true, any member search hit
     * counts, while with issearch false only the contacts result is returned.
     */
    public static boolean isContactOrMember(String mobile,boolean issearch){
    	boolean ret = ContactManager.instance(MyApplication.getInstance()).isExistsInContact(mobile);
    	if(ret==false){
    		if(issearch){
    			MemberHelper memberHelper = new MemberHelper(AccountData.getInstance().getUsername());
    			List<MemberData> Mlist = memberHelper.search(mobile);
    			if(Mlist!=null && Mlist.size()>0){
    				return true;
    			}else{
    				return false;
    			}
    		}
    	}
    	return ret;
    }
    
}
