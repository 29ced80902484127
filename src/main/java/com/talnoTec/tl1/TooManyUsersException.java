package com.talnoTec.tl1;

/**
 * Indicates that there are too many users logged in to MetaLight.
 */
public class TooManyUsersException extends RuntimeException
{
}
