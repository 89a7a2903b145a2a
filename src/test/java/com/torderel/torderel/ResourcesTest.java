package com.torderel.torderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrimex.db.DatabaseHelper;
import com.dorrimex.xml.model.City;
import com.torderel.driver.StringResources;
import com.torderel.torderel.model.BankCardModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Numeric resource ids in the code resolve to the pinned resources of the kind their use expects. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void driverStringIdIsTheCardPulledOutMessage() {
		Context context = RuntimeEnvironment.getApplication();
		String text = context.getString(StringResources.fail_card_pull_out);
		assertEquals(context.getString(R.string.fail_card_pull_out), text);
		assertTrue(text, text.contains("card was removed"));
	}

	@Test
	public void bankRowInflatesPinnedLayoutAndFallsBackToDefaultLogo() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<BankCardModel> banks = new ArrayList<BankCardModel>();
		banks.add(bank(1L, "Industrial Bank of Example"));
		banks.add(bank(999L, "Unlisted Bank"));
		BankListAdapter adapter = new BankListAdapter(context, banks);

		View known = adapter.getView(0, null, null);
		View unknown = adapter.getView(1, null, null);

		assertEquals("Unlisted Bank", ((TextView) unknown.findViewById(R.id.tvTitleName1)).getText().toString());
		ImageView unknownLogo = (ImageView) unknown.findViewById(R.id.photo_rediogroup1);
		assertEquals(R.drawable.bank_logo_default, shadowOf(unknownLogo.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.bank_logo_1,
				shadowOf(((ImageView) known.findViewById(R.id.photo_rediogroup1)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void cinemaCityTableReadsCodesByPosition() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication()) {};
		db.createDataBase();
		db.openDataBase();
		City shanghai = db.getCity("上海");
		assertEquals("310000", shanghai.citycode);
		assertEquals("上海", shanghai.provincename);
		assertNull(db.getCity("上海市"));
	}

	private static BankCardModel bank(Long id, String name) {
		BankCardModel bank = new BankCardModel();
		bank.setBankId(id);
		bank.setBankName(name);
		return bank;
	}
}
