/*
 * Holds one company's configuration as separate lists and resolves the links between them by id.
 * Locations point to plans, plans point to contacts and immediate actions, themes match plans or
 * roles and list button ids, and button configs name a button theme. Each lookup scans the
 * matching company list, so that list must be set before the call.
 */
package com.synelix.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class Company
{
	@JsonField
	public String               id;
	@JsonField
	public String               name;
	@JsonField
	public Boolean              subscriptionActive;
	@JsonField
	public List<Location>       locations;
	@JsonField
	public List<Plan>           plans;
	@JsonField
	public List<Contact>        contacts;
	@JsonField
	public List<ImmediateAction> immediateActions;
	@JsonField
	public List<Theme>          themes;
	@JsonField
	public List<ButtonConfig>   homeButtons;
	@JsonField
	public List<ButtonConfig>   menuButtons;
	@JsonField
	public List<ButtonTheme> buttonThemes;
	@JsonField
	public List<Role>           roles;
	@JsonField
	public List<Form>           forms;

	/**
	 * Results keep the order of the company's plans list, not the order of location.planIds. A
	 * plan id repeated in planIds still yields that plan only once.
	 */
	public List<Plan> getPlans(Location location)
	{
		List<Plan> returnPlans = new ArrayList<>();
		for (Plan plan : plans)
		{
			if (location.planIds.contains(plan.id))
			{
				returnPlans.add(plan);
			}
		}
		return returnPlans;
	}

	public List<Contact> getContacts(Plan plan)
	{
		List<Contact> returnContacts = new ArrayList<>();
		for (Contact contact : contacts)
		{
			if (plan.contactIds.contains(contact.id))
			{
				returnContacts.add(contact);
			}
		}
		return returnContacts;
	}

	public List<ImmediateAction> getImmediateActions(Plan plan)
	{
		List<ImmediateAction> returnActions = new ArrayList<>();
		for (ImmediateAction immediateAction : immediateActions)
		{
			if (plan.immediateActionIds.contains(immediateAction.id))
			{
				returnActions.add(immediateAction);
			}
		}
		return returnActions;
	}

	/**
	 * A role match always takes over, so the last theme whose roleIds contain the role wins. A
	 * plan match counts only while nothing has matched yet. For themes [A plan, B role, C plan], A
	 * is chosen, then B replaces it, and C is skipped, so B is returned.
	 */
	public Theme getTheme(Plan plan, Role role)
	{
		Theme returnTheme = null;
		for (Theme theme : themes)
		{
			if (role != null
					&& theme.roleIds != null
					&& theme.roleIds.contains(role.id))
			{
				returnTheme = theme;
			}
			else if (plan != null
					&& theme.planIds != null
					&& theme.planIds.contains(plan.id)
					&& returnTheme == null)
			{
				returnTheme = theme;
			}
		}
		return returnTheme;
	}

	public String getPhoneNumber(Location location, Plan plan)
	{
		// The plan's own phone, when set, overrides the location's phone; getEmail below works the
		// same way.
		return plan.phone != null ?
				plan.phone :
				location.phone;
	}

	public String getEmail(Location location, Plan plan)
	{
		return plan.email != null ?
				plan.email :
				location.email;
	}

	public ButtonTheme getButtonTheme(ButtonConfig buttonConfig)
	{
		for (ButtonTheme buttonTheme : buttonThemes)
		{
			// Returns the first button theme whose id matches, or null if none does.
			if (buttonTheme.id.equals(buttonConfig.buttonThemeId))
			{
				return buttonTheme;
			}
		}
		return null;
	}

	public List<ButtonConfig> getHomeButtons(Theme theme)
	{
		List<ButtonConfig> returnButtons = new ArrayList<>();

		for (ButtonConfig homeButton : homeButtons)
		{
			if (theme.homeButtonIds.contains(homeButton.id))
			{
				returnButtons.add(homeButton);
			}
		}

		// Reorders the matches to follow the theme's id list: with homeButtonIds [b, a], button b
		// comes before a, whatever their order in homeButtons.
		Collections.sort(returnButtons, (lhs, rhs) ->
			theme.homeButtonIds.indexOf(lhs.id) - theme.homeButtonIds.indexOf(rhs.id));

		return returnButtons;
	}

	public List<ButtonConfig> getMenuButtons(Theme theme)
	{
		List<ButtonConfig> returnButtons = new ArrayList<>();

		for (ButtonConfig menuButton : menuButtons)
		{
			if (theme.menuButtonIds.contains(menuButton.id))
			{
				returnButtons.add(menuButton);
			}
		}

		Collections.sort(returnButtons, (lhs, rhs) ->
				theme.menuButtonIds.indexOf(lhs.id) - theme.menuButtonIds.indexOf(rhs.id));

		return returnButtons;
	}

	public Form getForm(String formId)
	{
		for (Form form : forms)
		{
			if (form.id.equals(formId))
			{
				return form;
			}
		}
		return null;
	}
}
