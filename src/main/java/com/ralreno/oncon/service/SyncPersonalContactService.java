/*
 * Syncs the phone's contacts with a server in both directions. onStart starts a
 * PersonalContactSyncThread when the network is up. syncContacts takes one of two paths by user
 * id. A first sync downloads every server contact, pairs it with a local one by stringKey, inserts
 * the unpaired ones and uploads the local leftovers. An incremental sync diffs local contacts
 * against the copy saved in cHelper by contact id, uploads the differences and then applies server
 * changes. Uploads go out in batches of 50 through chained uploadBatch calls, downloads page
 * forward in steps of 20, and the shared state is pageIndex, totalCount and the lists.
 */
package com.ralreno.oncon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.PersonalContactData;
import com.ralreno.oncon.data.db.ContactManager;
import com.ralreno.oncon.data.db.PersonalContactHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountSyncManager;
import unnamed.ContactApi;
import unnamed.NetworkHelper;
import unnamed.PersonalContactSyncThread;
import unnamed.StringUtils2;

public class SyncPersonalContactService extends Service {
	/**
	 * Holds the incremental changes; syncContacts clears and refills it, and chained uploadBatch
	 * calls drain it 50 at a time.
	 */
	private ArrayList<PersonalContactData> changdContacts = new ArrayList<PersonalContactData>();
	private ContactManager contactManager;
	/**
	 * The last page's number field; any positive value makes the download methods ask for another
	 * page.
	 */
	private int totalCount = 0;
	/**
	 * Reset to 0 at the start of syncContacts and advanced once for each extra page fetched.
	 */
	private int pageIndex = 0;
	/**
	 * Local contacts keyed by stringKey, used on the first sync to pair server contacts with local
	 * ones.
	 */
	private Map<String,PersonalContactData> map = new HashMap<String,PersonalContactData>();
	private ArrayList<PersonalContactData> insertList = new ArrayList<PersonalContactData>();
	/**
	 * Local contacts the server did not match on the first sync, waiting to be uploaded.
	 */
	private ArrayList<PersonalContactData> uploadCurrentList = new ArrayList<PersonalContactData>();
	private ArrayList<PersonalContactData> localContacts = new ArrayList<PersonalContactData>();
	private PersonalContactHelper cHelper;
	private String bindPhone;
	private NetworkHelper syncGate;
	private ContactApi sServer;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new AccountSyncManager(this);
		syncGate = new NetworkHelper(this);
		cHelper = new PersonalContactHelper(AccountData.getInstance().getUsername());
		contactManager = ContactManager.instance(this);
		new Timer();
		sServer = new ContactApi(this);
		// Read once at creation and stamped as the account on contacts sent up or inserted.
		bindPhone = MyApplication.getInstance().settings.prefs.getString("key_bind_phonenumber", "");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		/**
		 * 网络同步
		 */
		if(syncGate.isOnline()){
			// When offline nothing starts; each online start creates and starts a new thread.
			PersonalContactSyncThread spcfService = new PersonalContactSyncThread(SyncPersonalContactService.this);
			spcfService.start();
		}
		super.onStart(intent, startId);
	}

	/**
	 * 同步个人通讯录
	 */
	public final void syncContacts(){
		try {
			pageIndex = 0;
			// A user id of "0" takes the first-sync path; any other id takes the incremental path
			// below.
			if("0".equals(MyApplication.getInstance().settings.getUserId())){
				map.clear();
				// serverContacts is a field, and downloadSpecific only appends to it, so it has to
				// be emptied first.
				serverContacts.clear();
				insertList.clear();
				uploadCurrentList.clear();
				// Each local contact is keyed by stringKey so that a server contact with the same
				// key is treated as the same person.
				localContacts = contactManager.getContactsLocal();
				for (PersonalContactData localData : localContacts) {
					localData.setOp("");
					localData.setAccount(bindPhone);
					map.put(localData.stringKey(), localData);
				}
				// Fills serverContacts page by page, starting from sync key "0".
				downloadSpecific("0");
				long t= System.currentTimeMillis();
				for (PersonalContactData personal : serverContacts) {
					PersonalContactData localData = map.get(personal.stringKey());
					// A paired server contact takes the local contact id and is saved in cHelper.
					// Removing it from localContacts depends on PersonalContactData.equals
					// matching the local entry, and whatever stays in that list becomes the upload
					// list.
					if(localData!=null){
						localContacts.remove(personal);
						personal.setContactId(localData.getContactId());
						cHelper.insertPC(personal);
					}else{
						// An unpaired server contact is written to the phone first, and the new
						// row id becomes its contact id before insertPCTransaction saves the whole
						// list at once.
						insertList.add(personal);
						personal.setOp("");
						personal.setAccount(bindPhone);
			            long id =contactManager.insert(personal);
			            personal.setContactId(id+"");
					}
				}
				cHelper.insertPCTransaction(insertList);
				uploadCurrentList.addAll(localContacts);
				// With 50 or more pending, the first 50 go in this batch and the rest is handed on
				// for uploadBatch to chain; 120 pending gives batches of 50, 50 and 20. Fewer than
				// 50 go up as one final batch, and none means no upload.
				if((uploadCurrentList.size()/50)>0){
					ArrayList<PersonalContactData> tempArr = new ArrayList<PersonalContactData>();
					for (int i = 0; i < 50; i++) {
						tempArr.add(uploadCurrentList.get(0));
						uploadCurrentList.remove(0);
					}
					uploadBatch(true,MyApplication.getInstance().settings.getUserId(),"0",tempArr,uploadCurrentList);
				}else{
					if(uploadCurrentList.size()>0){
						uploadBatch(false,MyApplication.getInstance().settings.getUserId(),"0",uploadCurrentList,null);
					}
				}
			}
			else{
				changdContacts.clear();
				ArrayList<PersonalContactData> contacts = contactManager.getContactsLocal();
				ArrayList<PersonalContactData> savedContacts = cHelper.findAll(bindPhone);
				for (PersonalContactData localData : contacts) {
					// A local contact with no saved counterpart by contact id is new. One whose
					// saved counterpart differs from it is changed, and it takes the saved uuid.
					if(!checkCounatin(localData,savedContacts)){
						localData.setOp("");
						localData.setAccount(bindPhone);
						changdContacts.add(localData);
					}else{
						PersonalContactData personalData = cHelper.getPCByContactId(localData.getContactId());
						if(!localData.equals(personalData)&&personalData!=null){
							localData.setOp("");
							localData.setUuid(personalData.getUuid());
							localData.setAccount(bindPhone);
							changdContacts.add(localData);
						}
					}
				}
				// Saved contacts whose id no longer appears locally are queued as well, which
				// covers contacts removed from the phone.
				for (PersonalContactData personalData : savedContacts) {
					if(!checkCounatin(personalData, contacts)){
						personalData.setOp("");
						personalData.setAccount(bindPhone);
						changdContacts.add(personalData);
					}
				}
				if((changdContacts.size()/50)>0){
					ArrayList<PersonalContactData> tempArr= new ArrayList<PersonalContactData>();
					for (int i = 0; i < 50; i++) {
						tempArr.add(changdContacts.get(0));
						changdContacts.remove(0);
					}
					uploadBatch(true, MyApplication.getInstance().settings.getUserId(), "0", tempArr, changdContacts);
				}else{
					if(changdContacts.size()>0){
						uploadBatch(false,MyApplication.getInstance().settings.getUserId(),"0", changdContacts, null);
					}
				}
				// Server changes are applied only after the local changes have been uploaded,
				// starting again from sync key "0".
				applyRemote("0");
			}
		} catch (Exception e) {
		
			// Any exception ends the sync here with only a log line, including the
			// RuntimeException downloadSpecific throws on bad JSON, and anything already written
			// stays written.
			Log.e("com.ralreno.yiwen_expert", "robin getdifference() exception "+e.getMessage());
		
		}
	}
	
	/**
	 * Matches on contact id only. A null data or a null contact id never matches, and an empty
	 * list gives false. Each call scans the whole list, so the incremental diff compares every
	 * local contact with every saved one.
	 */
	private static boolean checkCounatin(PersonalContactData data,ArrayList<PersonalContactData> arr){
		if(data!=null){
			for (PersonalContactData element : arr) {
				if(data.getContactId()!=null){
					if(data.getContactId().equals(element.getContactId())){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	private ArrayList<PersonalContactData> serverContacts = new ArrayList<PersonalContactData>();
	
	
	/**
	 * Fetches one page, appends its parsed contacts to serverContacts, and recurses while number
	 * is positive, using the key pageIndex*20+1: the second page asks for 21 and the third for 41.
	 * When number is 0, the server's nowtime is stored. A null response stops the paging without
	 * notice, and bad JSON is rethrown unchecked.
	 */
	private synchronized void downloadSpecific(String synckey){
			AccountData account = AccountData.getInstance();
			JSONObject result = sServer.syncGetContacts(account.getBindphonenumber(), account.getPassword(),
					StringUtils2.getDeviceId2(SyncPersonalContactService.this),MyApplication.getInstance().settings.getUserId()
					,"",synckey);
			if (result != null) {
				try {
					JSONArray arr = result.getJSONArray("contancts");
					if(arr!=null){
						for (int i = 0; i < arr.length(); i++) {
							JSONObject contact = (JSONObject) arr.get(i);
							PersonalContactData personal = parseContact(contact);
							serverContacts.add(personal);
						}
					}
					totalCount = Integer.parseInt(result.getString("number"));
					if(totalCount>0){
						pageIndex++;
						downloadSpecific((pageIndex*20+1)+"");
					}else{
						String nowTime = result.getString("nowtime");
						if(!"".equals(nowTime)){
							MyApplication.getInstance().settings.setNowTime(nowTime);
						}
					}
				}
				catch (JSONException e) {
					throw new RuntimeException(e);
				}
			}
	}
	
	/**
	 * Pages through server changes the same way as downloadSpecific but applies each one as it
	 * arrives. A uuid already saved in cHelper is either deleted from both stores or updated in
	 * both, depending on its op. An unknown uuid is inserted into the phone and then into cHelper,
	 * or skipped, also by op. JSON errors end the paging silently.
	 */
	private synchronized void applyRemote(String synckey){
			AccountData account = AccountData.getInstance();
			JSONObject result = sServer.syncGetContacts(account.getBindphonenumber(), account.getPassword(),
					StringUtils2.getDeviceId2(SyncPersonalContactService.this),MyApplication.getInstance().settings.getUserId()
					,"",synckey);
			if (result != null) {
				try {
					JSONArray arr = result.getJSONArray("contancts");
					if(arr!=null){
					for (int i = 0; i < arr.length(); i++) {
						JSONObject contact = (JSONObject) arr.get(i);
						PersonalContactData personal = parseContact(contact);
						if(personal!=null){
							if(!"".equals(personal.getUuid())){
								PersonalContactData pData = cHelper.getPCByUUID(personal.getUuid());
								if(pData!=null){
									if(personal.getOp().equals("")){
										cHelper.deletePC(pData.getContactId());
										contactManager.delete(pData.getContactId());
									}else{
										// The saved contact id is copied onto the server record,
										// so the helper row and the phone contact with that id are
										// both updated.
										personal.setContactId(pData.getContactId());
										cHelper.updatePCBYUUID(personal.getUuid(), personal);
										contactManager.updatePhone(pData.getContactId(), personal);
									}
								}else{
									if(!personal.getOp().equals("")){
							            // The phone's new row id becomes the contact id before the
							            // helper row is written, which links the two.
							            long id =contactManager.insert(personal);
							            personal.setContactId(id+"");
										cHelper.insertPC(personal);
									}
								}
							}
						}
					}
					}
					totalCount = Integer.parseInt(result.getString("number"));
					if(totalCount>0){
						pageIndex++;
						applyRemote((pageIndex*20+1)+"");
					}else{
						String nowTime = result.getString("nowtime");
						if(!"".equals(nowTime)){
							MyApplication.getInstance().settings.setNowTime(nowTime);
						}
					}
				}
				catch (JSONException e) {
					
				}
			}
	}
	
	/**
	 * Sends tempList to the server. For each result with status "00" it records the matching
	 * contact in cHelper by uuid, deleting it, updating it by contact id or inserting it, and
	 * drops it from tempList. With flag set, it refills tempList with the next 50 from list and
	 * calls itself again. The batch that ends the chain runs with flag false, which resets the
	 * sync key to "0". A null or failed response still continues the chain; only the stored times
	 * are skipped.
	 */
	private void uploadBatch(boolean flag,String userId,String shareSyncId,ArrayList<PersonalContactData> tempList,ArrayList<PersonalContactData> list){
		AccountData account = AccountData.getInstance();
		userId="".equals(userId)?"":userId;
		JSONObject result = sServer.syncPutContacts(account.getBindphonenumber(), account.getPassword(),
				StringUtils2.getDeviceId2(SyncPersonalContactService.this),userId,shareSyncId,tempList);
		String nowTime = "";
		if(result!=null){
			try {
				// The sync key is set before the results are read, so the next batch in the chain
				// sends this response's nowtime as its share sync id.
				if("0".equals(result.getString("status"))){
					nowTime = result.getString("nowtime");
					MyApplication.getInstance().settings.setSyncKey(nowTime);
					JSONArray arr = result.getJSONArray("results");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = (JSONObject) arr.get(i);
						String status = obj.getString("status");
						String uuid = obj.getString("uuid");
						if("00".equals(status)){
							// An explicit Iterator lets matched contacts be removed from tempList
							// during the loop without a ConcurrentModificationException.
							for (Iterator<PersonalContactData> iter = tempList.iterator();iter.hasNext();) {
								PersonalContactData personalContactData = iter.next();
								if(personalContactData.getUuid().equals(uuid)){
									PersonalContactData contact = cHelper.getPCByUUID(personalContactData.getUuid());
									if(contact!=null){
										if("".equals(personalContactData.getOp()))
											cHelper.deletePC(personalContactData.getContactId());
										else
											cHelper.updatePCBYContactID(personalContactData.getContactId(), personalContactData);
									}else{
										cHelper.insertPC(personalContactData);
									}
									iter.remove();
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				
			}
		}
		if(flag){
			tempList.clear();
			// Only more than 50 left keeps chaining with flag true; 70 left gives 50 and then 20,
			// while exactly 50 left goes out as a single final batch.
			if(list.size()>50){
				for (int i = 0; i < 50; i++) {
					tempList.add(list.get(0));
					list.remove(0);
				}
				uploadBatch(true, userId, MyApplication.getInstance().settings.getSyncKey(), tempList, list);
			}else{
				if(list.size()>0){
					uploadBatch(false, userId, MyApplication.getInstance().settings.getSyncKey(), list, null);
				}
				if(!"".equals(nowTime))
					MyApplication.getInstance().settings.setNowTime(nowTime);
			}
		}else{
			MyApplication.getInstance().settings.setSyncKey("0");
			if(!"".equals(nowTime))
				MyApplication.getInstance().settings.setNowTime(nowTime);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the helper opened in onCreate; the check skips the close if onCreate never set
		// it.
		if(cHelper!=null){
			cHelper.close();
		}
	}
	/**
	 * Returns null only for a null input. A missing key throws JSONException partway through, and
	 * the partly filled object is still returned, with only the fields read before that key set.
	 */
	private static PersonalContactData parseContact(JSONObject contact) {
		PersonalContactData personal = null;
		if(contact!=null){
			try {
				personal = new PersonalContactData();
				personal.setUuid(contact.getString("uuid"));
				personal.setName(contact.getString("name"));
				personal.setAccount(contact.getString("account"));
				personal.setMphone1(contact.getString("mphone1"));
				personal.setMphone2(contact.getString("mphone2"));
				personal.setMphone3(contact.getString("mphone3"));
				personal.setHphone(contact.getString("hphone"));
				personal.setOfphone(contact.getString("ofphone"));
				personal.setFax(contact.getString(""));
				personal.setEmail1(contact.getString("email1"));
				personal.setEmail2(contact.getString("email2"));
				personal.setEmail3(contact.getString("email3"));
				personal.setCompany(contact.getString("company"));
				personal.setTitle(contact.getString("title"));
				personal.setDepartment(contact.getString("department"));
				personal.setWaddress(contact.getString("waddress"));
				personal.setFaddress(contact.getString("faddress"));
				personal.setHomepage(contact.getString("homepage"));
				personal.setOnconaccount(contact.getString("onconaccount"));
				personal.setOp(contact.getString(""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return personal;
	}
	
}
