package com.ss.android.applog;

public final class R
{
    private R()
    {
    }

    public static final class string
    {
        private string()
        {
        }

        public static final int app_name = 2131492868;
		public static final int just_now = 2131493595;
        public static final int minutes_ago = 2131493596;
        public static final int hours_ago = 2131493594;
    }
}
