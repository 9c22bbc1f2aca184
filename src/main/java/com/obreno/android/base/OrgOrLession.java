/*
 * Wraps either a StarOrganizationDB or a LessionDB in one type. Type records which one: 0 from the
 * organization constructor, 1 from the lesson constructor. The other reference stays null.
 */
package com.obreno.android.Base;

import com.obreno.android.userdb.LessionDB;
import com.obreno.android.userdb.StarOrganizationDB;

public class OrgOrLession
{
    private StarOrganizationDB organizationDB;
    private LessionDB lessionDB;
    /**
     * Set only by the constructors and setType; setting the other object through its setter leaves
     * Type unchanged.
     */
    private int Type;

    public OrgOrLession(StarOrganizationDB organizationDB)
    {
        this.organizationDB = organizationDB;
        this.Type = 0;
    }

    public OrgOrLession(LessionDB lessionDB)
    {
        this.lessionDB = lessionDB;
        this.Type = 1;
    }

    public StarOrganizationDB getStarOrganizationDB()
    {
        return organizationDB;
    }

    public void setStarOrganizationDB(StarOrganizationDB organizationDB)
    {
        this.organizationDB = organizationDB;
    }

    public LessionDB getLessionDB()
    {
        return lessionDB;
    }

    public void setLessionDB(LessionDB lessionDB)
    {
        this.lessionDB = lessionDB;
    }

    public int getType()
    {
        return Type;
    }

    public void setType(int type)
    {
        Type = type;
    }
}
